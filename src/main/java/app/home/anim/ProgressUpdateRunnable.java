/*
 * Applies a progress value fixed at construction to activity.junkBar, the same bar that
 * HomeProgressAnimUpdater drives frame by frame.
 */
package app.home.anim;

import clean.phone.titusclean.home.HomeActivity;

public class ProgressUpdateRunnable implements Runnable {
    public final HomeActivity activity;
    public final int progress;

    public ProgressUpdateRunnable(HomeActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.junkBar.setProgress(progress);
    }
}
