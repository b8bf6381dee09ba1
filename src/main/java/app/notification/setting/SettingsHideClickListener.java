/*
 * Opens the notification settings screen and hides the first-run guide overlay on
 * NotificationActivity.
 */
package app.notification.setting;

import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationActivity;
import clean.phone.titusclean.application.function.notification.NotificationSettingActivity;

public class SettingsHideClickListener implements View.OnClickListener {
    public final NotificationActivity activity;

    public SettingsHideClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(NotificationSettingActivity.createIntent(activity));
        // Unlike HideViewRunnable, this line does not check for null, so the guide view has to
        // exist whenever this listener can fire.
        NotificationActivity.getGuideView(activity).setVisibility(View.GONE);
    }
}
