/*
 * Runnable wrapper that calls activity.startCleanHint() whenever a handler or view runs it.
 */
package app.home.anim;

import clean.phone.titusclean.home.HomeActivity;

public class HomeRefreshRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCleanHint();
    }
}
