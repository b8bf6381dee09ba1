package app.notification.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import clean.phone.titusclean.application.function.notification.NotificationActivity;

/**
 * Receives "notification_activity_list_refresh_action", sent once new notifications are stored,
 * and refills the open list. Nothing is done before the list has been built in onResume.
 */
public class ListRefreshReceiver extends BroadcastReceiver {
    public final NotificationActivity activity;

    public ListRefreshReceiver(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NotificationActivity.getRecyclerView(activity) != null) {
            activity.refreshList();
        }
    }
}
