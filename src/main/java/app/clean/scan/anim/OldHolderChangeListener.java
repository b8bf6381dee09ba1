/*
 * Listens to the animation that takes out the old holder of an AnimController change, mirroring
 * NewHolderChangeListener with the flag set to true. On end it restores the view's alpha and
 * translation, reports the old holder finished, removes it from changeAnimations and asks the
 * controller to check for completion.
 */
package app.clean.scan.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class OldHolderChangeListener extends AnimatorListenerAdapter {
    public final AnimController animator;
    public final AnimController.ChangeInfo changeInfo;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public OldHolderChangeListener(AnimController animController, AnimController.ChangeInfo info, ViewPropertyAnimator viewPropertyAnimator, View targetView) {
        animator = animController;
        changeInfo = info;
        viewAnimator = viewPropertyAnimator;
        view = targetView;
    }

    @Override
    public void onAnimationStart(Animator anim) {
        // true marks this as the old item of the change pair, matching dispatchChangeFinished
        // below.
        animator.dispatchChangeStarting(changeInfo.oldHolder, true);
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        // Cleared before the resets so that later animations on this view's shared
        // ViewPropertyAnimator do not call back into this finished change.
        viewAnimator.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        animator.dispatchChangeFinished(changeInfo.oldHolder, true);
        animator.changeAnimations.remove(changeInfo.oldHolder);
        animator.dispatchFinishedWhenDone();
    }
}
