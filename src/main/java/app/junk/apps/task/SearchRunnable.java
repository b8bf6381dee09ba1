/*
 * Background search that adds each app whose label contains the key, case-sensitively and in
 * allApps order, to searchResults, then posts ApplySearchRunnable.
 */
package app.junk.apps.task;

import app.util2.TaskExecutor;
import app.junk.apps.model.AppInfo;

public class SearchRunnable implements Runnable {
    public final AppManagerPage page;
    public final String key;

    public SearchRunnable(AppManagerPage page, String key) {
        this.page = page;
        this.key = key;
    }

    @Override
    public void run() {
        for (AppInfo item : page.allApps) {
            // For example, the key "Cam" matches "Camera" but not "camera".
            if (item.label.contains(key)) {
                page.searchResults.add(item);
            }
        }
        TaskExecutor.runOnUiThread(new ApplySearchRunnable(this));
    }
}
