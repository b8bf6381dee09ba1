/*
 * Moves the cleaning animation along after each scroll step on NotificationActivity, using the
 * activity's current index. At index 1 the cleaner text is animated. At any higher index, the
 * image at index − 1 moves in (for example, index 3 animates image 2). Nothing runs once the
 * activity is destroyed.
 */
package app.notification.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.phone.titusclean.application.function.notification.NotificationActivity;

public class ScrollAnimEndListener extends AnimatorListenerAdapter {
    public final NotificationActivity activity;

    public ScrollAnimEndListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (NotificationActivity.isDestroyed(activity)) {
            return;
        }

        // An index of 0 would call get(-1) below, so the current index has to be at least 1 when
        // this animation ends.
        if (NotificationActivity.getCurrentIndex(activity) == 1) {
            NotificationActivity.animateCleanerText(activity);
        } else {
            NotificationActivity.callAnimateViewIn(activity, NotificationActivity.getAnimImages(activity).get(NotificationActivity.getCurrentIndex(activity) - 1));
        }
    }
}
