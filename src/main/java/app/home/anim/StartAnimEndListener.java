/*
 * The start screen moves on to home when its animation ends, through the static
 * StartActivity.goHome called with this activity.
 */
package app.home.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.phone.titusclean.home.StartActivity;

public class StartAnimEndListener extends AnimatorListenerAdapter {
    public final StartActivity activity;

    public StartAnimEndListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        StartActivity.goHome(activity);
    }
}
