/*
 * Click listener that forwards a tap to the activity's onBackPressed, so the view acts like the
 * system back button.
 */
package app.notification.setting;

import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationSettingActivity;

public class SettingsBackClickListener implements View.OnClickListener{

    public final NotificationSettingActivity activity;

    public SettingsBackClickListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
