/*
 * Copies each frame of an integer ValueAnimator onto activity.junkBar; the cast needs Integer
 * animated values, and frames that arrive while the activity is finishing are dropped.
 */
package app.home.anim;

import android.animation.ValueAnimator;

import clean.phone.titusclean.home.HomeActivity;

public class HomeProgressAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final HomeActivity activity;

    public HomeProgressAnimUpdater(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (!activity.isFinishing()) {
            activity.junkBar.setProgress((Integer) valueAnimator.getAnimatedValue());
        }
    }
}
