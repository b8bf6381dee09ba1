/*
 * Appends the apps returned by SystemUtils.getLockApp to the activity's lockApps and adds the
 * number of starred ones to selectedCount. It then hands the view update to the UI thread as a
 * GuideRefreshTask.
 */
package app.lock.task;

import app.clean.util.SystemUtils;
import app.info.AppInfo;

import clean.phone.titusclean.application.function.lock.activity.LockGuideActivity;

import java.util.Iterator;

public class GuideLoadTask implements Runnable{
    public final LockGuideActivity activity;
    public GuideLoadTask(LockGuideActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // Entries are appended, and the count below is added to selectedCount's current value
        // rather than reset.
        activity.lockApps.addAll(SystemUtils.getLockApp());
        Iterator<AppInfo> iterator = activity.lockApps.iterator();
        while (iterator.hasNext()){
            if(iterator.next().starred){
                activity.selectedCount ++;
            }
        }
        activity.runOnUiThread(new GuideRefreshTask(this));
    }
}
