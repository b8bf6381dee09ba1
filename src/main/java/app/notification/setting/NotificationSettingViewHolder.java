package app.notification.setting;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class NotificationSettingViewHolder extends RecyclerView.ViewHolder {

    public AppCompatImageView iconView, selectView;
    public AppCompatTextView nameView;

    public NotificationSettingViewHolder(View view) {
        super(view);
        iconView = view.findViewById(R.id.notification_setting_icon_img);
        nameView = view.findViewById(R.id.notification_setting_name_tv);
        selectView = view.findViewById(R.id.notification_setting_select_img);
    }

    /**
     * settingItem.title holds the package name and subtitle holds the label shown. If the icon
     * lookup fails, for example for a package that is not installed, the error is logged and the
     * default icon is used.
     */
    public void display(SettingItem settingItem, PackageManager pm, final NotificationSettingAdapter.ItemSelectListener listener, final int position) {
        String pkgName = settingItem.title;
        Drawable appIcon = null;
        try {
            appIcon = pm.getApplicationInfo(pkgName, 0).loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appIcon == null) {
            iconView.setImageResource(R.drawable.junk_default_app_icon);
        } else {
            iconView.setImageDrawable(appIcon);
        }
        nameView.setText(settingItem.subtitle);
        selectView.setImageResource(settingItem.checked ? R.drawable.select_1_icon : R.drawable.select_0_icon);
        // A new listener is set on every bind, replacing the one from the recycled row, so clicks
        // report this bind's item and position.
        selectView.setOnClickListener(new ItemClickListener(this, listener, settingItem, position));
    }
}
