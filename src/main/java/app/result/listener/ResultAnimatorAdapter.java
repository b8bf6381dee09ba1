/*
 * Listener for the result screen's content animation: on start it shows contentLayout, and on end
 * it sets scrolled, which stops ResultTouchListener from consuming touches. For type 3 the
 * template view's animation is posted to its queue. That happens at start with startAnim(0) when
 * isRun is false, or at end with the CPU time and the countdown when isRun is true.
 */
package app.result.listener;

import android.animation.Animator;
import android.view.View;

import animation.AnimatorEndAdapter;

import clean.phone.titusclean.application.function.result.ResultActivity;

public class ResultAnimatorAdapter extends AnimatorEndAdapter {
    public final ResultActivity activity;

    public ResultAnimatorAdapter(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The content scrolls once it has popped in.
        activity.scrolled = true;
        if (activity.type == 3 && activity.isRun) {
            activity.templateView.post(new ResultDelayedAnimRunnable(this));
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.contentLayout.setVisibility(View.VISIBLE);
        if (activity.type == 3 && !activity.isRun) {
            activity.templateView.post(new ResultStartAnimRunnable(this));
        }
    }
}
