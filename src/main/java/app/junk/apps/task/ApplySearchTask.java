/*
 * UI-thread step after SearchTask that shows the fragment's searchResults through a new adapter
 * whose callback is the fragment.
 */
package app.junk.apps.task;

import app.junk.apps.adapter.AppListAdapter;

public class ApplySearchTask implements Runnable {

    public final SearchTask searchTask;

    public ApplySearchTask(SearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        searchTask.page.adapter = new AppListAdapter(searchTask.page.context, searchTask.page.searchResults);
        searchTask.page.recyclerView.setAdapter(searchTask.page.adapter);
        searchTask.page.adapter.callback = searchTask.page;
        // Clearing the flag lets the fragment accept the next search key.
        searchTask.page.searching.set(false);
    }
}
