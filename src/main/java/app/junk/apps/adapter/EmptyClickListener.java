/*
 * Click handler that ignores clicks; the adapter puts one on every row icon.
 */
package app.junk.apps.adapter;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(AppListAdapter adapter) { }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
