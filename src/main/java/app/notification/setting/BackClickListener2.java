package app.notification.setting;

import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationSettingActivity;

/**
 * The back arrow calls the activity's onBackPressed, so it behaves like the system back key.
 */
public class BackClickListener2 implements View.OnClickListener{

    public final NotificationSettingActivity activity;

    public BackClickListener2(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
