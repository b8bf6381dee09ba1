/*
 * Shows a mixed list in which entries with an empty or null apk name become section titles and all
 * others become app rows. App rows carry an icon, a name and a lock or unlock image taken from
 * starred. Only app rows get a LockItemClickListener, so tapping a title does nothing. The titles
 * and the order of sections come from how HomeLoadTask builds the list.
 */
package app.lock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import animation.BaseViewHolder;

import app.clean.util.SystemUtils;
import app.info.AppInfo;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

public class LockHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<AppInfo> apps;
    public LockAdapterListener listener;
    public Context context;
    public LockHomeAdapter(List<AppInfo> apps, Context context){
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        AppInfo app = apps.get(position);
        // TextUtils.isEmpty is true for null and "", so a title entry gives 1 and an entry with a
        // package name such as "com.a" gives 0.
        return TextUtils.isEmpty(app.getApkName()) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppInfo app = apps.get(position);
        // Dispatches on the holder class rather than the view type; this matches because
        // onCreateViewHolder makes TitleViewHolder only for type 1.
        if(holder instanceof TitleViewHolder){
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.titleView.setText(app.getAppName());
        }else {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            viewHolder.appName.setText(app.getAppName());
            SystemUtils.loadBitmap(context, app.getApkName(), new LockIconLoadCallback(this, viewHolder));
            // Both states are set explicitly because recycled holders keep the previous row's
            // image.
            if(app.starred){
                viewHolder.checkIcon.setImageResource(R.drawable.ic_lock);
            }else {
                viewHolder.checkIcon.setImageResource(R.drawable.ic_unlock);
            }
            viewHolder.itemRoot.setOnClickListener(new LockItemClickListener(this, app, viewHolder));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 inflates the app row layout, the same one the guide list uses.
        if(viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.itme_lock_home_title, parent, false);
            return new TitleViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.itme_keep_child, parent, false);
            return new AppViewHolder(view);
        }
    }
    class TitleViewHolder extends BaseViewHolder {
        public TextView titleView = (TextView) findViewById(R.id.item_lock_home_title);
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    class AppViewHolder extends BaseViewHolder {
        public ImageView appIcon = (ImageView) findViewById(R.id.item_keep_child_iv);
        public TextView appName = (TextView) findViewById(R.id.item_keep_child_name);
        public ImageView checkIcon = (ImageView) findViewById(R.id.item_keep_child_check);
        public AppViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Has no members and is only the type of the listener field; LockItemClickListener casts it to
     * HomeActivityListener.
     */
    public interface LockAdapterListener {
    }
}
