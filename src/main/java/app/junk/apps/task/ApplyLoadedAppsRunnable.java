/*
 * UI-thread step after LoadAppsRunnable that shows the loaded apps, sorts them, schedules the size
 * pass and reports the app count to the host.
 */
package app.junk.apps.task;

import android.view.View;

import app.util2.TaskExecutor;
import app.junk.apps.adapter.AppListAdapter;
import app.size.stats.AppComparator;

import java.util.Collections;

public class ApplyLoadedAppsRunnable implements Runnable {

    public final LoadAppsRunnable loader;

    public ApplyLoadedAppsRunnable(LoadAppsRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Added to the page's list before any adapter for it is attached.
        loader.page.allApps.addAll(loader.loadedApps);
        loader.page.progressBar.setVisibility(View.GONE);
        // The adapter wraps allApps itself, so the sort below reorders what it shows.
        loader.page.adapter = new AppListAdapter(loader.page.context, loader.page.allApps);
        loader.page.adapter.callback = loader.page;
        loader.page.recyclerView.setAdapter(loader.page.adapter);

        // Sorting follows attachment, so the refresh below redraws the rows in sorted order.
        Collections.sort(loader.page.allApps, new AppComparator());
        // Refresh the adapter
        loader.page.refeshData();

        // The size pass starts 600 ms later through RecalculateSizeRunnable.
        TaskExecutor.scheduleTaskOnUiThread(600L, new RecalculateSizeRunnable(loader.page));

        if (loader.page.callback != null) {
            loader.page.callback.onLoadSuccess(loader.page.allApps.size());
        }
    }
}
