/*
 * Shows a flat list of AppInfo entries, each row with the app name and an icon. The icon is loaded
 * asynchronously by package name through SystemUtils.loadBitmap, with a ChildIconCallback placing
 * the result. Every row uses the same child layout with its check mark hidden, so this list
 * displays apps without offering selection.
 */
package app.keep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clean.util.SystemUtils;
import app.model.AppInfo;
import animation.BaseViewHolder;
import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

public class ChildAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<AppInfo> items;

    public ChildAdapter(List<AppInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each item's count field, but onCreateViewHolder ignores it and
        // always inflates the child layout.
        return this.items.get(position).count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChildViewHolder holder = (ChildViewHolder)viewHolder;
        AppInfo child = this.items.get(position);
        holder.name.setText(child.getName());
        // The icon is filled in later by ChildIconCallback, which shows the loaded bitmap or falls
        // back to the launcher icon on error.
        SystemUtils.loadBitmap(this.context, child.getPkgName(), new ChildIconCallback(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.itme_keep_child, parent, false);
        return new ChildViewHolder(view);
    }

    class ChildViewHolder
    extends BaseViewHolder {
        public ImageView check;
        public ImageView icon;
        public TextView name;

        public ChildViewHolder(View view) {
            super(view);
            this.icon = (ImageView)this.findViewById(R.id.item_keep_child_iv);
            this.name = (TextView)this.findViewById(R.id.item_keep_child_name);
            this.check = (ImageView)this.findViewById(R.id.item_keep_child_check);
            // Hiding the check mark is what sets these rows apart from ExpandableAdapter's child
            // rows, which show it.
            this.check.setVisibility(View.GONE);
        }
    }

}
