/*
 * Listens to the animation that brings in the new holder of an AnimController change. On start it
 * reports that holder's change as starting; on end it restores full alpha and zero translation,
 * reports it finished, drops the holder from changeAnimations and lets the controller check
 * whether all is done.
 */
package app.clean.scan.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class NewHolderChangeListener extends AnimatorListenerAdapter {
    public final AnimController animator;
    public final AnimController.ChangeInfo changeInfo;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public NewHolderChangeListener(AnimController animController, AnimController.ChangeInfo info, ViewPropertyAnimator viewPropertyAnimator, View targetView) {
        animator = animController;
        changeInfo = info;
        viewAnimator = viewPropertyAnimator;
        view = targetView;
    }

    @Override
    public void onAnimationStart(Animator anim) {
        // false marks the new holder of the change pair, while OldHolderChangeListener passes
        // true.
        animator.dispatchChangeStarting(changeInfo.newHolder, false);
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        viewAnimator.setListener(null);
        // Alpha and translation are reset even after a normal end, so the view starts plain when
        // reused.
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        animator.dispatchChangeFinished(changeInfo.newHolder, false);
        animator.changeAnimations.remove(changeInfo.newHolder);
        animator.dispatchFinishedWhenDone();
    }
}
