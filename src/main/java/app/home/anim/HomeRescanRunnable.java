/*
 * Runnable that calls activity.startCleanHint() when run, for posting to a handler or view.
 */
package app.home.anim;

import clean.phone.titusclean.home.HomeActivity;

public class HomeRescanRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeRescanRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCleanHint();
    }
}
