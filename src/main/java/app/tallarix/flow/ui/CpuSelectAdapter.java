/*
 * RecyclerView adapter for the app selection list. Each row shows the app name, an icon loaded
 * asynchronously and a check image chosen by the app's type. Tapping a row flips that type through
 * ToggleClickListener. The adapter keeps the list it was given, so toggles change the caller's
 * AppInfo objects directly.
 */
package app.tallarix.flow.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clean.util.SystemUtils;
import app.model.AppInfo;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

public class CpuSelectAdapter extends RecyclerView.Adapter {
    public List<AppInfo> items;
    public Context context;

    public CpuSelectAdapter(Context context, List<AppInfo> list) {
        this.context = context;
        this.items = list;
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(this.context).inflate(R.layout.item_cp_se_ap, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        final AppInfo item = items.get(position);
        ItemHolder holder = (ItemHolder) h;
        holder.nameView.setText(item.getName());
        // The icon arrives later through IconLoadCallback, which writes into this holder.
        SystemUtils.loadBitmap(context, item.getPkgName(), new IconLoadCallback(this, holder));
        // Types other than 2 and 0 set no image, so a recycled row keeps whatever check image it
        // showed last.
        switch(item.type) {
            case 2:
                holder.checkView.setImageResource(R.drawable.select_1_icon);
                break;
            case 0:
                holder.checkView.setImageResource(R.drawable.select_0_icon);
                break;
        }
        // A new listener is created on every bind, which ties the click to the item now at this
        // position.
        holder.rootLayout.setOnClickListener(new ToggleClickListener(this, item));
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public ImageView iconView;
        public TextView nameView;
        public ImageView checkView;

        public ItemHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.item_root);
            iconView = (ImageView) view.findViewById(R.id.item_app_icon);
            nameView = (TextView) view.findViewById(R.id.item_app_name);
            checkView = (ImageView) view.findViewById(R.id.item_keep_check);
        }
    }
}
