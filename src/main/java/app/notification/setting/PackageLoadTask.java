/*
 * Fills the shared helper's installedPackages list from the PackageManager, creating the list on
 * first use, then posts ApplyPackagesTask to the activity's main looper unless the activity is
 * destroyed. The list is appended to rather than cleared, so entries from earlier runs stay.
 */
package app.notification.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import clean.phone.titusclean.application.function.notification.NotificationSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class PackageLoadTask implements Runnable {

    public final NotificationSettingActivity activity;

    public PackageLoadTask(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationHelper notificationHelper = NotificationHelper.InstanceHolder.settingsInstance;
        PackageManager packageManager = activity.getApplication().getPackageManager();

        if (notificationHelper.installedPackages == null) {
            notificationHelper.installedPackages = new ArrayList<>();
        }
        // Flag 0 asks for no optional PackageInfo fields.
        List<PackageInfo> list = packageManager.getInstalledPackages(0);
        notificationHelper.installedPackages.addAll(list);

        // The destroyed check keeps results from reaching a finished activity; a Handler on the
        // main looper makes ApplyPackagesTask run on the UI thread.
        if (!NotificationSettingActivity.isDestroyed(activity)) {
            Handler mainHandler = new Handler(activity.getMainLooper());
            mainHandler.post(new ApplyPackagesTask(this));
        }
    }
}
