/*
 * Copies each frame of the start screen's ValueAnimator into activity.progressBar; the cast fails
 * unless the animator yields Integer values, such as one built with ValueAnimator.ofInt.
 */
package app.home.anim;

import android.animation.ValueAnimator;

import clean.phone.titusclean.home.StartActivity;

public class StartProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final StartActivity activity;

    public StartProgressUpdater(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = (int) valueAnimator.getAnimatedValue();
        activity.progressBar.setProgress(val);
    }
}
