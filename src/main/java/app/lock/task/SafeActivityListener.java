/*
 * Holds a LockSafeActivity and declares no methods of its own. It is passed where an
 * AnswerDialog.AnswerListener is needed.
 */
package app.lock.task;

import clean.phone.titusclean.application.function.lock.activity.LockSafeActivity;

import app.lock.dialog.AnswerDialog;

public class SafeActivityListener implements AnswerDialog.AnswerListener{
    public final LockSafeActivity activity;

    public SafeActivityListener(LockSafeActivity activity) {
        this.activity = activity;
    }
}
