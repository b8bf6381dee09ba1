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
        // Counts only the leading starred apps: starred, starred, unstarred, starred gives 2.
        for (AppInfo app : SystemUtils.getLockApp()) {
            if (app.starred) {
                activity.statusCode++;
            } else {
                break;
            }
        }
        // The text and icon are updated on the UI thread, so this count can run on another thread.
        activity.runOnUiThread(new HomeLockStatusRunnable(this));
    }
}
