package app.permission;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The one background watcher for the usage-access grant, and the app label lookup.
 */
public class UsageAccess {

    /**
     * The running PermissionWatcher thread, so only one watches at a time.
     */
    public static Thread watcherThread;

    /**
     * @return the label of the installed package, or the package name when it has none
     */
    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            return packageName;
        }
    }
}
