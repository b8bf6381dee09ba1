/*
 * Row click listener that hands the item at its bound position to the page set as the adapter's
 * callback, cast to DetailsFragmentBase.
 */
package app.junk.apps.adapter;

import android.view.View;

import app.junk.apps.task.DetailsFragmentBase;

public class AppClickListener implements View.OnClickListener {

    public final AppListAdapter adapter;
    public final int position;

    public AppClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a callback is set are dropped.
        if (adapter.callback != null) {
            ((DetailsFragmentBase) adapter.callback).onClickItem(adapter.items.get(position));
        }
    }
}
