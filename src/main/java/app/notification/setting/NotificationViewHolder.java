/*
 * Binds one stored notification into a list row: title, time, content and app icon, each with a
 * fallback, then attaches a click handler carrying the item and its position. The title prefers
 * the notification's own title, then the app name. That name is resolved from the package once and
 * written back into the item.
 */
package app.notification.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import clean.phone.titusclean.application.function.notification.database.NotificationBean;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.Date;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    public AppCompatImageView appIconView;
    public AppCompatTextView titleView, timeView, contentView;

    public NotificationViewHolder(View view) {
        super(view);
        appIconView = view.findViewById(R.id.notification_rcy_item_app_img);
        titleView =  view.findViewById(R.id.notification_rcy_item_title_tv);
        timeView =  view.findViewById(R.id.notification_rcy_item_time_tv);
        contentView =  view.findViewById(R.id.notification_rcy_item_content_tv);
    }

    public void display(final NotificationBean item, PackageManager packageManager, final NotificationAdapter.OnItemClickListener listener, final int position) {

        if (TextUtils.isEmpty(item.getNotificationTitle())) {
            // Only when both title and app name are empty does the label lookup run. Its result is
            // cached through setAppName, so later binds of the same item skip it.
            if (TextUtils.isEmpty(item.getAppName())) {
                Context context = itemView.getContext();
                // Falls back to the package name when the label cannot be resolved
                String appName = item.getPackageName();
                PackageManager contextPackageManager = context.getPackageManager();
                try {
                    // Only NameNotFoundException is caught. This lookup uses the row's own
                    // context, not the packageManager argument used for the icon.
                    appName = contextPackageManager.getApplicationLabel(contextPackageManager.getApplicationInfo(appName, 128)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                }
                item.setAppName(appName);
            }
            titleView.setText(item.getAppName());
        } else {
            titleView.setText(item.getNotificationTitle());
        }

        String timeText = "";
        try {
            // Hours and minutes on a 24-hour clock: a send time at 9:05 pm shows "21:05". Any
            // formatting failure leaves the time blank.
            timeText = DateFormat.format("HH:mm", new Date(item.getSendTime())).toString();
        } catch (Exception e) {
        }
        timeView.setText(timeText);

        if (!TextUtils.isEmpty(item.getNotificationContent())) {
            contentView.setText(item.getNotificationContent());
        } else {
            contentView.setText(R.string.notification_rcy_item_content_tv_default_str);
        }

        Drawable iconDrawable = null;
        String packageName = item.getPackageName();
        try {
            // A package that is not installed throws here and is caught, which leaves iconDrawable
            // null so the default icon is shown.
            iconDrawable = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (iconDrawable == null) {
            appIconView.setImageResource(R.drawable.junk_default_app_icon);
        } else {
            appIconView.setImageDrawable(iconDrawable);
        }

        // A new handler is set on every bind, replacing the one left by the row's previous item.
        itemView.setOnClickListener(new ItemClickHandler(this, listener, item, position));
    }
}
