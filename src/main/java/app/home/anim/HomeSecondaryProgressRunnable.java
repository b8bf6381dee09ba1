/*
 * Captures one progress value at construction and applies it to activity.boostBar when run, so the
 * update can be posted to the view's thread.
 */
package app.home.anim;

import clean.phone.titusclean.home.HomeActivity;

public class HomeSecondaryProgressRunnable implements Runnable {
    public final HomeActivity activity;
    public final int progress;

    public HomeSecondaryProgressRunnable(HomeActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.boostBar.setProgress(progress);
    }
}
