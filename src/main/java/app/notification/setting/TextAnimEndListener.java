/*
 * Drives the counting text of the cleaning animation on NotificationActivity. When a step starts,
 * its target view becomes visible. When it ends, the animated text shows the current index and
 * either the next step starts or the reverse animation begins. Nothing happens once the activity
 * is destroyed.
 */
package app.notification.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class TextAnimEndListener extends AnimatorListenerAdapter {
    public final NotificationActivity activity;
    public final View targetView;

    public TextAnimEndListener(NotificationActivity activity, View view) {
        this.activity = activity;
        this.targetView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (NotificationActivity.isDestroyed(activity)) {
            return;
        }

        NotificationActivity.getCleanerAnimText(activity).setText(activity.getString(R.string.notification_permission_cleaner_anim_tv_str, NotificationActivity.getCurrentIndex(activity)));
        // The animation keeps stepping while the index is smaller than the number of common views,
        // then reverses. For example, with 5 views, indices 1 to 4 step again and index 5
        // reverses.
        if (NotificationActivity.getCurrentIndex(activity) < NotificationActivity.getCommonViews(activity).size()) {
            NotificationActivity.stepAnimation(activity);
        } else {
            NotificationActivity.callReverseCleanerAnim(activity);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The target view becomes visible only when its animation actually starts, not when the
        // animation is created.
        targetView.setVisibility(View.VISIBLE);
    }
}
