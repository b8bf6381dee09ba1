/*
 * Handles a click on the refresh control by asking NotificationActivity to request the overlay
 * permission. The clicked view itself is not used.
 */
package app.notification.setting;

import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationActivity;

public class RefreshClickListener implements View.OnClickListener {
    public final NotificationActivity activity;

    public RefreshClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        NotificationActivity.callRequestOverlayPermission(activity);
    }
}
