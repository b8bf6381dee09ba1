/*
 * Binds a list of AppInfo entries to rows that show each app's name, its icon, and a check image
 * that follows the app's starred flag. Every bind starts an icon load through
 * SystemUtils.loadBitmap, with a new GuideIconLoadCallback that fills the icon. It also attaches a
 * new GuideItemClickListener that toggles starred. The list is read in place, so whoever changes
 * it must call notifyDataSetChanged, as GuideRefreshTask does.
 */
package app.lock.adapter;

import android.content.Context;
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

public class GuideAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<AppInfo> apps;
    /**
     * Null unless assigned from outside; GuideItemClickListener casts it to GuideActivityListener,
     * so it only works with that implementation.
     */
    public GuideAdapterListener listener;
    public Context context;
    public GuideAppAdapter(List<AppInfo> apps, Context context){
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GuideViewHolder viewHolder = (GuideViewHolder) holder;
        AppInfo app = apps.get(position);
        viewHolder.appName.setText(app.getAppName());
        SystemUtils.loadBitmap(context, app.getApkName(), new GuideIconLoadCallback(this, viewHolder));
        // Both branches set the image so that a recycled row never keeps the check state of the
        // app it showed before.
        if(app.starred){
            viewHolder.checkIcon.setImageResource(R.drawable.select_1_icon);
        }else {
            viewHolder.checkIcon.setImageResource(R.drawable.select_0_icon);
        }
        // A fresh listener is made per bind so the click acts on the AppInfo now shown in this
        // row.
        viewHolder.itemRoot.setOnClickListener(new GuideItemClickListener(this, app, viewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.itme_keep_child, parent, false);
        return new GuideViewHolder(view);
    }

    /**
     * The field initializers run after super(itemView) returns, so the view lookups can rely on
     * what the base constructor set up.
     */
    class GuideViewHolder extends BaseViewHolder {
        public ImageView appIcon = (ImageView) findViewById(R.id.item_keep_child_iv);
        public TextView appName = (TextView) findViewById(R.id.item_keep_child_name);
        public ImageView checkIcon = (ImageView) findViewById(R.id.item_keep_child_check);
        public GuideViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Declares no methods; it serves only as the type of the adapter's listener field, which the
     * click listener casts to its concrete class.
     */
    public interface GuideAdapterListener {

    }
}
