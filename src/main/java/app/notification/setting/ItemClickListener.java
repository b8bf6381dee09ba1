/*
 * Forwards a click to ItemSelectListener with the item and position captured at bind time; if the
 * list shifts without a rebind, the old position is reported.
 */
package app.notification.setting;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final NotificationSettingAdapter.ItemSelectListener listener;
    public final SettingItem item;
    public final int position;

    public ItemClickListener(NotificationSettingViewHolder holder, NotificationSettingAdapter.ItemSelectListener listener, SettingItem item, int position) {
        this.listener = listener;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.itemSelect(item, position);
    }
}
