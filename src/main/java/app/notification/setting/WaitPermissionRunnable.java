/*
 * Polls the notification-listener permission until it is granted and then opens
 * NotificationActivity, or stops when the activity that started it is finishing.
 */
package app.notification.setting;

import android.os.SystemClock;

import clean.phone.titusclean.application.function.notification.NotificationActivity;

public class WaitPermissionRunnable implements Runnable {
    public final NotificationActivity activity;

    public WaitPermissionRunnable(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each check also writes the permission switch in MmkvStore. The loop sleeps 50 ms between
        // checks, so on the main thread it would block the UI.
        while (!activity.isFinishing()) {
            boolean isOpen = NotificationHelper.InstanceHolder.settingsInstance.checkingNotificationPermission(activity);
            if (isOpen) {
                // NotificationActivity is started once, and the loop exits straight away so it
                // does not open again.
                activity.startActivity(NotificationActivity.createIntent(activity));
                return;
            }

            SystemClock.sleep(50);
        }
    }
}
