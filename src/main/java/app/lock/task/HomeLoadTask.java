/*
 * Loads the apps and splits them into starred ones, counted in lockedCount and kept in
 * pendingApps, and unstarred ones kept in selectedApps. It then rebuilds lockedApps as a title
 * entry followed by the starred apps, and a second title followed by the rest. Finally it posts
 * HomeRefreshTask to the UI thread.
 */
package app.lock.task;

import app.clean.util.SystemUtils;
import app.info.AppInfo;

import clean.phone.titusclean.application.function.lock.activity.LockHomeActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class HomeLoadTask implements Runnable {
    public final LockHomeActivity activity;

    public HomeLoadTask(LockHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockedApps.addAll(SystemUtils.getLockApp());
        for (AppInfo info : activity.lockedApps) {
            if(info.starred){
                activity.lockedCount ++;
                activity.pendingApps.add(info);
            }else {
                activity.selectedApps.add(info);
            }
        }
        // lockedApps is cleared and reused as the display list. For example, 2 starred and 3
        // unstarred apps become 7 entries: title, 2 apps, title, 3 apps.
        activity.lockedApps.clear();
        // A section with no apps gets no title, so an empty load leaves the list empty.
        if(activity.pendingApps.size() > 0){
            activity.lockedApps.add(new AppInfo(activity.getString(R.string.locked_apps)));
            activity.lockedApps.addAll(activity.pendingApps);
        }
        if(activity.selectedApps.size() > 0){
            activity.lockedApps.add(new AppInfo(activity.getString(R.string.limportant_apps)));
            activity.lockedApps.addAll(activity.selectedApps);
        }
        activity.runOnUiThread(new HomeRefreshTask(this));
    }
}
