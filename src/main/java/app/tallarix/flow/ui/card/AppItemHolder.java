/*
 * Row holder for AppListAdapter. It looks up the icon and name views once and fills them for one
 * AppInfo.
 */
package app.tallarix.flow.ui.card;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.util.SystemUtils;
import app.model.AppInfo;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class AppItemHolder extends RecyclerView.ViewHolder {
    public AppCompatImageView iconView;
    public AppCompatTextView nameView;

    public AppItemHolder(View view) {
        super(view);
        iconView = (AppCompatImageView) view.findViewById(R.id.cu_co_ki_app_img);
        nameView = (AppCompatTextView) view.findViewById(R.id.cu_co_ki_name_tv);
    }

    /**
     * Static accessor that AppIconLoadCallback uses to reach the icon view.
     */
    public static AppCompatImageView getIcon(AppItemHolder holder) {
        return holder.iconView;
    }

    public void display(Context context, AppInfo info, int position) {
        // The icon load is started before the name is set, and the icon may arrive after display
        // returns, through AppIconLoadCallback.
        SystemUtils.loadBitmap(context, info.getPkgName(), new AppIconLoadCallback(this, context));
        nameView.setText(info.getName());
    }
}
