/*
 * Hides the guide overlay of NotificationActivity when run, usually through a handler or a posted
 * view. It does nothing when the guide view is null.
 */
package app.notification.setting;

import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationActivity;

public class HideViewRunnable implements Runnable {
    public final NotificationActivity activity;

    public HideViewRunnable(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NotificationActivity.getGuideView(activity) != null){
            NotificationActivity.getGuideView(activity).setVisibility(View.GONE);
        }
    }
}
