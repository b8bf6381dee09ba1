/*
 * RecyclerView adapter that shows AppInfo items as rows with icon, checkbox, label and optional
 * size text. It keeps the list it is given rather than its own, so the page can change that list
 * and then call notifyDataSetChanged. Each bind attaches fresh listeners that carry the row
 * position. They reach the page through callback, which must be a DetailsFragmentBase because the
 * listeners cast it.
 */
package app.junk.apps.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.util.SystemUtils;
import app.junk.apps.model.AppInfo;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.text.DecimalFormat;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {

    /**
     * Set by the page after construction; while it is null, check and click events are ignored.
     */
    public Callback callback;

    public Context context;
    public LayoutInflater inflater;
    public List<AppInfo> items;

    /**
     * Declares no methods; listeners cast the value to DetailsFragmentBase to call it.
     */
    public interface Callback {
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout clickLayout;
        public CheckBox checkBox;
        public ImageView appIcon;
        public TextView appName;
        public TextView appSize;

        /**
         * Looks up the row's views once, when the row is inflated, so later binds reuse them.
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            clickLayout = (ConstraintLayout) itemView.findViewById(R.id.click_layout);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            appIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            appName = (TextView) itemView.findViewById(R.id.tv_app_name);
            appSize = (TextView) itemView.findViewById(R.id.tv_app_size);
        }
    }

    public AppListAdapter(Context context, List<AppInfo> appList) {
        new DecimalFormat("#0.00");
        this.context = context;
        this.items = appList;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // When SystemUtils.isEmpty reports the list empty, no rows are shown.
        if (SystemUtils.isEmpty(items))
            return 0;
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_app_manager, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        AppInfo appItem = items.get(position);

        final ApplicationInfo app = appItem.appInfo;

        Drawable appIcon = appItem.icon;
        // Without a drawable the icon is cleared, so a recycled view does not keep the icon of the
        // row it showed before.
        viewHolder.appIcon.setImageDrawable(appIcon);

        // The old listener is removed first so that setting the recycled box's state does not fire
        // it and change another item's flag and the selected count.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(appItem.checked);
        viewHolder.checkBox.setOnCheckedChangeListener(new AppCheckListener(this, position));

        viewHolder.appName.setText(app.loadLabel(context.getPackageManager()));

        // Empty size text, as the loaders set when sizes cannot be computed, hides the size view.
        if (TextUtils.isEmpty(appItem.sizeText)) {
            viewHolder.appSize.setVisibility(View.GONE);
        } else {
            viewHolder.appSize.setVisibility(View.VISIBLE);
            viewHolder.appSize.setText(appItem.sizeText);
        }

        viewHolder.clickLayout.setOnClickListener(new AppClickListener(this, position));
        // The icon gets its own click handler that does nothing.
        viewHolder.appIcon.setOnClickListener(new EmptyClickListener(this));
    }

}
