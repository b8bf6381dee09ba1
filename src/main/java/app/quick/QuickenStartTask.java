/*
 * Runnable whose only work is to call QuickenActivity.cleanTask for the given activity when run.
 */
package app.quick;

import clean.phone.titusclean.application.function.quick.QuickenActivity;

public class QuickenStartTask implements Runnable {

    public final QuickenActivity activity;

    public QuickenStartTask(QuickenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QuickenActivity.cleanTask(activity);
    }
}
