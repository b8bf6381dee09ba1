/*
 * After the panel animation ends, replays the slippery hint animation after a one-second delay.
 * This does not happen once HomePanelListener has cancelled the animation and set the field to
 * null on expand.
 */
package app.home.anim;

import android.animation.Animator;

import animation.AnimatorEndAdapter;

import clean.phone.titusclean.home.HomeActivity;

public class HomePanelAnimEndListener extends AnimatorEndAdapter {
    public final HomeActivity activity;

    public HomePanelAnimEndListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.slipperyAnimator != null) {
            activity.slipperyAnimator.setStartDelay(1000);
            activity.slipperyAnimator.start();
        }
    }
}
