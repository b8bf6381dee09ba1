/*
 * Binds each junk item to a clearing row that shows an icon, the junk file's title and its
 * formatted size. The icon comes from a package manager lookup of the owning package, falling back
 * to the item type's icon when that lookup fails.
 */
package app.clean.scan.anim;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.junk.bean.JunkItem;
import app.junk.model.JunkFile;
import app.util2.SizeFormatter;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

/**
 * Rows of the clearing list: one per selected junk item, removed one by one by ClearingPanel.
 */
public class ClearingAdapter extends RecyclerView.Adapter<ClearingAdapter.ItemHolder> {
    /**
     * Used to find each row's owning app and load its icon.
     */
    public PackageManager packageManager;
    /**
     * Held by reference, so rows that the owner removes from this list disappear here; a null list
     * counts as no rows.
     */
    public List<JunkItem> junkItems;

    public ClearingAdapter(PackageManager packageManager, List<JunkItem> junkItems) {
        this.packageManager = packageManager;
        this.junkItems = junkItems;
    }

    @Override
    public int getItemCount() {
        return junkItems == null ? 0 : junkItems.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.junk_clear_clearing_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        JunkItem junkItem = junkItems.get(position);
        // Title, size and package name all come from the junk file carried by the item's file
        // holder.
        JunkFile file = junkItem.fileHolder.data;
        // The owning app's icon when it is installed, else the junk type's icon.
        Drawable drawable = null;
        // A package that is not installed, or a missing package name, makes the lookup throw; the
        // exception is swallowed, so drawable stays null and the type icon is used.
        try {
            drawable = packageManager.getApplicationInfo(file.packageName, 0).loadIcon(packageManager);
        } catch (Exception e) {
        }
        if (drawable == null) {
            holder.iconView.setImageResource(junkItem.type.iconResId);
        } else {
            holder.iconView.setImageDrawable(drawable);
        }
        holder.nameView.setText(file.title);
        holder.sizeView.setText(SizeFormatter.getRomToStr(file.size));
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView sizeView;

        public ItemHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets their content.
            iconView = itemView.findViewById(R.id.clearing_item_icon);
            nameView = itemView.findViewById(R.id.clearing_item_name);
            sizeView = itemView.findViewById(R.id.clearing_item_size);
        }
    }
}
