/*
 * Backs the RecyclerView on the notification screen with a list of NotificationBean entries. Each
 * row comes from one layout, and binding passes the bean, the PackageManager and the click
 * listener to the row's view holder. The list is public, and other classes (for example
 * ClearAllClickListener) change it directly and then call notifyDataSetChanged.
 */
package app.notification.setting;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import clean.phone.titusclean.application.function.notification.database.NotificationBean;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    /**
     * Other classes can clear this list or set it to null, and getItemCount allows for the null
     * case.
     */
    public List<NotificationBean> notifications;
    public PackageManager packageManager;
    public NotificationAdapter.OnItemClickListener itemClickListener;

    /**
     * The entries are copied into a list the adapter owns, so later changes to the caller's list
     * do not show up here. A null list throws from addAll.
     */
    public NotificationAdapter(List<NotificationBean> list, PackageManager pm, NotificationAdapter.OnItemClickListener listener) {
        if (notifications == null) {
            notifications = new ArrayList<>();
        }
        notifications.addAll(list);
        packageManager = pm;
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type. The layout is inflated with attachToRoot false because
        // RecyclerView attaches the row view itself.
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_rcy_item, parent, false));
    }

    /**
     * The cast always holds because onCreateViewHolder only creates NotificationViewHolder. The
     * position is passed along for the click callback.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotificationViewHolder) holder).display(notifications.get(position), packageManager, itemClickListener, position);
    }

    /**
     * Called when a row is clicked. index is the row's adapter position at the time it was bound.
     */
    public interface OnItemClickListener {
        void itemClick(NotificationBean bean, int index);
    }
}
