package app.lock.task;

import app.clean.util.SystemUtils;
import app.info.AppInfo;

import clean.phone.titusclean.application.function.lock.activity.LockGuideActivity;

public class GuideSaveTask implements Runnable {
    public final LockGuideActivity activity;
    public GuideSaveTask(LockGuideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        for (AppInfo appInfo : activity.lockApps) {
            if(appInfo.starred){
                builder.append(appInfo.getApkName()).append(",");
            }
        }
        // Saves starred package names joined by commas. The substring drops the trailing comma, so
        // "a,b," becomes "a,b"; with none starred an empty list is saved.
        SystemUtils.setLocked(builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1));
    }
}
