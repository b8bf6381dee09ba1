/*
 * Opens the notification settings screen from NotificationActivity. The clicked view is not used.
 */
package app.notification.setting;

import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationActivity;
import clean.phone.titusclean.application.function.notification.NotificationSettingActivity;

public class SettingsIntentClickListener implements View.OnClickListener {
    public final NotificationActivity activity;

    public SettingsIntentClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(NotificationSettingActivity.createIntent(activity));
    }
}
