/*
 * Listens to one holder's remove animation inside AnimController. It reports the start and finish,
 * takes the holder out of the running remove set, and calls animEndCallback when no moves or
 * removes remain and endCallbackBlocked is false; in ClearingPanel that callback removes the next
 * row.
 */
package app.clean.scan.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimListener extends AnimatorListenerAdapter {
    public final AnimController animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public RemoveAnimListener(AnimController animController, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimator viewPropertyAnimator, View targetView) {
        animator = animController;
        holder = viewHolder;
        viewAnimator = viewPropertyAnimator;
        view = targetView;
    }

    @Override
    public void onAnimationStart(Animator anim) {
        animator.dispatchRemoveStarting(holder);
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        viewAnimator.setListener(null);
        // Alpha goes back to 1, so the removed view is visible if it is bound again.
        view.setAlpha(1.0f);
        animator.dispatchRemoveFinished(holder);
        animator.removeAnimations.remove(holder);
        animator.dispatchFinishedWhenDone();
        // Example: if this remove ends while two moves still run, nothing fires here, and the
        // callback comes from the last move's end in MoveAnimListener.
        if (animator.animEndCallback != null && animator.moveAnimations.size() == 0 && animator.removeAnimations.size() == 0 && !animator.endCallbackBlocked) {
            animator.animEndCallback.animEnd();
        }
    }
}
