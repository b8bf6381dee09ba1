/*
 * Starts and ends the first step of the cleaning animation on NotificationActivity. When the
 * animation starts, the static cleaner text gives way to the animated text. When it ends, the
 * first animated image moves in, unless the activity has already been destroyed.
 */
package app.notification.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationActivity;

public class FirstItemAnimEndListener extends AnimatorListenerAdapter {
    public final NotificationActivity activity;

    public FirstItemAnimEndListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animation callbacks can arrive after the activity is torn down, so this check keeps the
        // code below away from views that are gone.
        if (NotificationActivity.isDestroyed(activity)) {
            return;
        }

        // Element 0 must exist here, so the animated image list cannot be empty when this
        // animation ends.
        NotificationActivity.callAnimateViewIn(activity, NotificationActivity.getAnimImages(activity).get(0));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        NotificationActivity.getCleanerText(activity).setVisibility(View.INVISIBLE);
        NotificationActivity.getCleanerAnimText(activity).setVisibility(View.VISIBLE);
    }
}
