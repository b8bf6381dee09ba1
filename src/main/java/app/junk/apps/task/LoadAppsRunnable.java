package app.junk.apps.task;

import android.content.pm.ApplicationInfo;

import app.common.util.AppStats;

import app.util2.TaskExecutor;
import app.junk.apps.model.AppInfo;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads installed apps off the UI thread, then posts the UI step that lists them.
 */
public class LoadAppsRunnable implements Runnable {

    public final AppManagerPage page;
    /**
     * Filled here off the UI thread; the UI step moves it into page.allApps, so the page's list
     * changes only on the UI thread.
     */
    public final List<AppInfo> loadedApps = new ArrayList<>();

    public LoadAppsRunnable(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        boolean isComputeSize = AppStats.canComputeSize(page.context);
        for (ApplicationInfo app : AppStats.getInstalledApps(page.context)) {
            // Stops as soon as the page is no longer alive; the UI step is then never posted.
            if (!page.isAlive()) {
                return;
            }
            AppInfo appItem = new AppInfo();
            appItem.checked = false;
            appItem.appInfo = app;
            appItem.icon = app.loadIcon(page.context.getPackageManager());
            appItem.label = app.loadLabel(page.context.getPackageManager()).toString();
            // Shows the "calculating" text only when sizes can be computed; an empty string hides
            // the size view.
            appItem.sizeText = isComputeSize ? page.getString(R.string.calculating) : "";
            page.computeSortKey(appItem);

            loadedApps.add(appItem);
        }


        TaskExecutor.runOnUiThread(new ApplyLoadedAppsRunnable(this));
    }
}
