/*
 * Restarts cleanAnimator after a one-second delay each time it ends, counting the ends in
 * activity.tempPercent. Starting from 0, the first two ends reach 1 and 2 and restart it, and the
 * third reaches 3 and stops; setting animationStopped also ends the loop.
 */
package app.home.anim;

import android.animation.Animator;

import animation.AnimatorEndAdapter;

import clean.phone.titusclean.home.HomeActivity;

public class HomeRepeatAnimListener extends AnimatorEndAdapter {
    public final HomeActivity activity;

    public HomeRepeatAnimListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.tempPercent++;
        if (activity.cleanAnimator != null && !activity.animationStopped && activity.tempPercent < 3) {
            activity.cleanAnimator.setStartDelay(1000);
            activity.cleanAnimator.start();
        }
    }
}
