package app.home.anim;

import app.clean.util.SystemUtils;
import app.info.AppInfo;

import clean.phone.titusclean.home.HomeActivity;

public class HomeLockCountRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeLockCountRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statusCode = 0;
        // Counts every starred app. getLockApp sorts by priority before starred, so starred apps
        // need not come first.
        for (AppInfo app : SystemUtils.getLockApp()) {
            if (app.starred) {
                activity.statusCode++;
            }
        }
        // The text and icon are updated on the UI thread, so this count can run on another thread.
        activity.runOnUiThread(new HomeLockStatusRunnable(this));
    }
}
