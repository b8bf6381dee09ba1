/*
 * Applies the answer dialog's choice when save is tapped: it dismisses the dialog, then copies the
 * selected index and its question text into the LockSafeActivity reached through the callback.
 */
package app.lock.dialog;

import android.view.View;

import app.lock.task.SafeActivityListener;

import clean.phone.titusclean.application.function.lock.activity.LockSafeActivity;

public class AnswerSaveClickListener implements View.OnClickListener {

    public final AnswerDialog dialog;

    public AnswerSaveClickListener(AnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before the callback check, so the dialog closes even when no callback is set.
        dialog.dismiss();
        if (AnswerDialog.getCallback(dialog) != null) {
            AnswerDialog.AnswerListener listener = AnswerDialog.getCallback(dialog);
            int index = AnswerDialog.getSelectedIndex(dialog);
            // The index must lie within activity.questions, or the get call below throws.
            LockSafeActivity activity = ((SafeActivityListener) listener).activity;
            activity.questionIndex = index;
            activity.questionText.setText(activity.questions.get(activity.questionIndex));
        }
    }
}
