/*
 * Checkbox listener, one per bound row, that stores the new checked state on the item at its
 * position and passes it to the page set as the adapter's callback.
 */
package app.junk.apps.adapter;

import android.widget.CompoundButton;

import app.junk.apps.model.AppInfo;
import app.junk.apps.task.DetailsFragmentBase;

public class AppCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AppListAdapter adapter;
    public final int position;

    public AppCheckListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a callback the item's checked flag stays as it was.
        if (adapter.callback != null) {
            AppInfo appItem = adapter.items.get(position);
            appItem.checked = isChecked;
            ((DetailsFragmentBase) adapter.callback).onClickCheck(isChecked, adapter.items.get(position));
        }
    }
}
