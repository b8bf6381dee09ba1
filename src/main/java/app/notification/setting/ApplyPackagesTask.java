/*
 * Runs on the main thread from a Handler that PackageLoadTask posts, and passes the owner's
 * activity and the shared helper's package info list to NotificationSettingActivity.loadPackages.
 */
package app.notification.setting;

import clean.phone.titusclean.application.function.notification.NotificationSettingActivity;

public class ApplyPackagesTask implements Runnable{

    public final PackageLoadTask owner;

    public ApplyPackagesTask(PackageLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NotificationSettingActivity.loadPackages(owner.activity, NotificationHelper.InstanceHolder.settingsInstance.getPackageInfoList());
    }
}
