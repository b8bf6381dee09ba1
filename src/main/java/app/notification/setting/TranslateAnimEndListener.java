/*
 * After the opening translate animation on NotificationActivity, records the vertical spacing
 * between the first two common views as the item offset, then starts the step animation.
 */
package app.notification.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.phone.titusclean.application.function.notification.NotificationActivity;

public class TranslateAnimEndListener extends AnimatorListenerAdapter {
    public final NotificationActivity activity;

    public TranslateAnimEndListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (NotificationActivity.isDestroyed(activity)) {
            return;
        }

        // The offset is the y of view 0 minus the y of view 1, so at least two views are needed.
        // For example, y values of 300 and 180 give an offset of 120.
        NotificationActivity.setItemOffset(activity, NotificationActivity.getCommonViews(activity).get(0).getY() - NotificationActivity.getCommonViews(activity).get(1).getY());
        NotificationActivity.stepAnimation(activity);
    }
}
