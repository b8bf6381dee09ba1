/*
 * Size pass over an UninstallFragment's apps, passing the fragment as the listener.
 */
package app.junk.apps.task;

import app.common.util.AppStats;

import app.junk.apps.model.AppInfo;

public class ComputeSizeTask implements Runnable {

    public final UninstallFragment page;

    public ComputeSizeTask(UninstallFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        // An exception ends the loop silently and skips the remaining apps.
        try {
            for (AppInfo item : page.allApps) {
                AppStats.computeAppSize(page.context, item, page);
            }
        } catch (Exception ignored) {
        }
    }
}
