/*
 * UI-thread step after LoadAppsTask for an UninstallFragment that attaches an adapter over
 * allApps, starts the size pass and reports the app count.
 */
package app.junk.apps.task;

import android.view.View;

import app.junk.apps.adapter.AppListAdapter;

public class ApplyLoadedAppsTask implements Runnable {

    /**
     * Holds the LoadAppsTask; its own page field is the fragment being filled.
     */
    public final LoadAppsTask page;

    public ApplyLoadedAppsTask(LoadAppsTask page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Added to the page's list before any adapter for it is attached.
        page.page.allApps.addAll(page.loadedApps);
        page.page.progressBar.setVisibility(View.GONE);
        page.page.adapter = new AppListAdapter(page.page.context, page.page.allApps);
        page.page.adapter.callback = page.page;
        page.page.recyclerView.setAdapter(page.page.adapter);

        // Sizes start at once, with no sorting first.
        page.page.caculateSize();

        if (page.page.callback != null) {
            page.page.callback.onLoadSuccess(page.page.allApps.size());
        }
    }
}
