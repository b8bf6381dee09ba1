/*
 * Row click handler that flips an app between type 0 and type 2 and refreshes the list.
 */
package app.tallarix.flow.ui;

import android.view.View;

import app.model.AppInfo;

public class ToggleClickListener implements View.OnClickListener {
    public final CpuSelectAdapter adapter;
    public final AppInfo item;

    public ToggleClickListener(CpuSelectAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Any non-zero type becomes 0: 0 becomes 2, 2 becomes 0, and 5 becomes 0.
        item.type = item.type == 0 ? 2 : 0;
        adapter.notifyDataSetChanged();
    }
}
