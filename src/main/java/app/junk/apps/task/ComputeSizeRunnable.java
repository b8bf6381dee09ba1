/*
 * Size pass over every app in allApps, passing the page as the StatsListener whose onComplete
 * counts finished apps.
 */
package app.junk.apps.task;

import app.common.util.AppStats;

import app.junk.apps.model.AppInfo;

public class ComputeSizeRunnable implements Runnable {

    public final AppManagerPage page;

    public ComputeSizeRunnable(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        for (AppInfo item : page.allApps) {
            AppStats.computeAppSize(page.context, item, page);
        }
    }
}
