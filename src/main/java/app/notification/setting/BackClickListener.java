/*
 * Handles back clicks for NotificationActivity: a click on any view that has this listener does
 * what the system back key does.
 */
package app.notification.setting;

import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationActivity;

public class BackClickListener implements View.OnClickListener {
    public final NotificationActivity activity;

    public BackClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
