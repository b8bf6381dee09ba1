/*
 * Runnable that calls activity.showSlipperyHint() when run, so the hint can be posted to a view or
 * handler.
 */
package app.home.anim;

import clean.phone.titusclean.home.HomeActivity;

public class HomeStartScanRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeStartScanRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSlipperyHint();
    }
}
