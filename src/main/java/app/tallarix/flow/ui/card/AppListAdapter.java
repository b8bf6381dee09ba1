/*
 * Adapter that shows its own copy of a list of apps, one AppItemHolder row each.
 */
package app.tallarix.flow.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AppInfo> apps;

    public AppListAdapter(Context context, List<AppInfo> apps) {
        // The field has no initializer, so it is always null here and a fresh list is created.
        // Because of the copy, later changes to the caller's list do not reach this adapter, and a
        // null argument throws from addAll.
        if(this.apps == null) {
            this.apps = new ArrayList<>();
        }
        this.apps.addAll(apps);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppItemHolder(LayoutInflater.from(context).inflate(R.layout.item_cu_co_ki, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ((AppItemHolder) h).display(context, apps.get(position), position);
    }
}
