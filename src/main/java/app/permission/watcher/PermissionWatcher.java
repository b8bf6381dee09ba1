/*
 * While PermissionAc.checkingPermission is set and the activity is not finishing, it checks
 * usage-stats access every 50 ms, blocking the thread that runs it. When access appears, it clears
 * the flag, which ends the loop, and starts PermissionAc with flags that clear the activities
 * above it.
 */
package app.permission.watcher;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import app.clean.util.SystemUtils;

import clean.phone.titusclean.application.function.appManager.PermissionAc;

// 权限监听
public final class PermissionWatcher implements Runnable {
    public final Activity activity;

    public PermissionWatcher(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        /**
         * 每隔50ms检测一次，是否已获得权限
         */
        while (!activity.isFinishing() && PermissionAc.checkingPermission) {

            if (SystemUtils.isStatAccessPermissionSet(activity)) {
                // The flag is cleared before the start, so the loop exits after this pass and
                // PermissionAc is started only once.
                PermissionAc.checkingPermission = false;
                final Intent intent = new Intent(activity, PermissionAc.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                activity.startActivity(intent);
            }
            SystemClock.sleep(50);
        }
    }
}
