/*
 * Captures one progress value at construction and applies it to activity.powerBar when run, so the
 * update can be posted to the view's thread.
 */
package app.home.anim;

import clean.phone.titusclean.home.HomeActivity;

public class HomePrimaryProgressRunnable implements Runnable {
    public final HomeActivity activity;
    public final int progress;

    public HomePrimaryProgressRunnable(HomeActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.powerBar.setProgress(progress);
    }
}
