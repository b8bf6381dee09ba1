/*
 * Sends a click on one notification row to the adapter's item listener, together with the row's
 * bean and position. Both were fixed when the row was bound.
 */
package app.notification.setting;

import android.view.View;

import clean.phone.titusclean.application.function.notification.database.NotificationBean;

public class ItemClickHandler implements View.OnClickListener {
    public final NotificationAdapter.OnItemClickListener listener;
    public final NotificationBean bean;
    /**
     * The position is the adapter position at bind time, so it can be stale if the list changes
     * before the next bind.
     */
    public final int position;

    public ItemClickHandler(NotificationViewHolder viewHolder, NotificationAdapter.OnItemClickListener listener, NotificationBean bean, int position) {
        this.listener = listener;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When no item listener was given, the click is simply ignored.
        if (listener != null) {
            listener.itemClick(bean, position);
        }
    }
}
