/*
 * Binds a list of SettingItem rows to NotificationSettingViewHolder, with one layout and one view
 * type for all rows, and hands each row the package manager and listener it uses to show icons and
 * report toggles.
 */
package app.notification.setting;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

/**
 * Adapter for the per-app notification setting rows. The list may be null, which shows nothing.
 */
public class NotificationSettingAdapter extends RecyclerView.Adapter{

    public List<SettingItem> items;
    public PackageManager packageManager;
    public ItemSelectListener itemListener;

    public NotificationSettingAdapter (List<SettingItem> items, PackageManager packageManager, ItemSelectListener itemListener) {
        this.items = items;
        this.packageManager = packageManager;
        this.itemListener = itemListener;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return items == null ? 0 : items.size();
    }

    /**
     * The cast holds because onCreateViewHolder is the only source of holders here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotificationSettingViewHolder) holder).display(items.get(position), packageManager, itemListener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's own params and leaves it to
        // the RecyclerView to add the view.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_setting_rcy_item, parent, false);
        return new NotificationSettingViewHolder(itemView);
    }

    /**
     * Callback a row uses to report which item and position were toggled.
     */
    public interface ItemSelectListener {
        void itemSelect(SettingItem item, int position);
    }
}
