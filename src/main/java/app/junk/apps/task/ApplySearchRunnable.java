/*
 * UI-thread step after SearchRunnable that shows searchResults through a new adapter with the page
 * as callback.
 */
package app.junk.apps.task;

import app.junk.apps.adapter.AppListAdapter;

public class ApplySearchRunnable implements Runnable {

    public final SearchRunnable search;

    public ApplySearchRunnable(SearchRunnable search) {
        this.search = search;
    }

    @Override
    public void run() {
        search.page.adapter = new AppListAdapter(search.page.context, search.page.searchResults);
        search.page.recyclerView.setAdapter(search.page.adapter);
        search.page.adapter.callback = search.page;
        // Clearing the flag lets the page accept the next search key.
        search.page.searching.set(false);
    }
}
