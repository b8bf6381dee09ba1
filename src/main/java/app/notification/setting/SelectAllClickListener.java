/*
 * Toggles the settings screen's select-all state between 1 and 0, applies it to the checked flag
 * of every enabled item, refreshes the list and the select-all icon, and saves the white list.
 */
package app.notification.setting;

import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationSettingActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;


public class SelectAllClickListener implements View.OnClickListener{

    public final NotificationSettingActivity activity;

    public SelectAllClickListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // States 0 and 2 both become 1, so a click from either checks all enabled items; any other
        // state becomes 0.
        if (NotificationSettingActivity.getSelectState(activity) == 0 || NotificationSettingActivity.getSelectState(activity) == 2) {
            NotificationSettingActivity.setSelectState(activity, 1);
        } else {
            NotificationSettingActivity.setSelectState(activity, 0);
        }

        for (SettingItem item : NotificationSettingActivity.getItems(activity)) {
            // Disabled items keep their current checked flag.
            if (item.enabled) {
                item.checked = NotificationSettingActivity.getSelectState(activity) == 1;
            }
        }
        NotificationSettingActivity.getAdapter(activity).notifyDataSetChanged();

        if (NotificationSettingActivity.getSelectState(activity) == 1) {
            NotificationSettingActivity.getSelectAllImg(activity).setImageResource(R.drawable.select_1_icon);
        } else {
            NotificationSettingActivity.getSelectAllImg(activity).setImageResource(R.drawable.select_0_icon);
        }
        // Saved on each click, after the items and icon reflect the new state.
        NotificationSettingActivity.saveWhiteList(activity);
    }
}
