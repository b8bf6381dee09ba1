/*
 * Builds one AppInfo per installed app off the UI thread for an UninstallFragment, then posts
 * ApplyLoadedAppsTask to show them.
 */
package app.junk.apps.task;

import android.content.pm.ApplicationInfo;

import app.common.util.AppStats;

import app.util2.TaskExecutor;
import app.junk.apps.model.AppInfo;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

public class LoadAppsTask implements Runnable {

    public final UninstallFragment page;
    /**
     * Filled here off the UI thread; the UI step moves it into page.allApps, so the page's list
     * changes only on the UI thread.
     */
    public final List<AppInfo> loadedApps = new ArrayList<>();

    public LoadAppsTask(UninstallFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Checked once, this picks the initial size text for every app.
        boolean isComputeSize = AppStats.canComputeSize(page.context);
        for (ApplicationInfo app : AppStats.getInstalledApps(page.context)) {
            // If the fragment goes away mid-scan, the task ends without posting the UI step.
            if (!page.isAlive()) {
                return;
            }
            AppInfo appItem = new AppInfo();
            appItem.checked = false;
            appItem.appInfo = app;
            appItem.icon = app.loadIcon(page.context.getPackageManager());
            appItem.label = app.loadLabel(page.context.getPackageManager()).toString();
            // Empty text keeps the adapter's size view hidden.
            appItem.sizeText = isComputeSize ? page.getString(R.string.calculating) : "";

            loadedApps.add(appItem);
        }


        // Posted only after the whole scan has finished.
        TaskExecutor.runOnUiThread(new ApplyLoadedAppsTask(this));
    }
}
