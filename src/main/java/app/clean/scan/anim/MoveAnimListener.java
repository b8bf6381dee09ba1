/*
 * Listens to one holder's move animation inside AnimController. It reports the start and finish,
 * takes the holder out of the running move set, and once no moves remain calls the controller's
 * animEndCallback, which in ClearingPanel removes the next row.
 */
package app.clean.scan.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class MoveAnimListener extends AnimatorListenerAdapter {
    public final AnimController animator;
    public final RecyclerView.ViewHolder holder;
    /**
     * Offsets of this move; only a nonzero axis is reset when the move is cancelled.
     */
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator viewAnimator;

    public MoveAnimListener(AnimController animController, RecyclerView.ViewHolder viewHolder, int dx, View targetView, int dy, ViewPropertyAnimator viewPropertyAnimator) {
        animator = animController;
        holder = viewHolder;
        deltaX = dx;
        view = targetView;
        deltaY = dy;
        viewAnimator = viewPropertyAnimator;
    }

    @Override
    public void onAnimationStart(Animator anim) {
        animator.dispatchMoveStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator anim) {
        // Only translated axes are reset to 0, leaving a cancelled view at its laid-out position.
        if (deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        // Detached first because later animations on the same view reuse its ViewPropertyAnimator
        // and would otherwise call this listener again.
        viewAnimator.setListener(null);
        animator.dispatchMoveFinished(holder);
        animator.moveAnimations.remove(holder);
        animator.dispatchFinishedWhenDone();
        // Runs after the holder is removed, so the last move sees an empty set. Unlike
        // RemoveAnimListener, it ignores running removes and endCallbackBlocked.
        if (animator.animEndCallback != null && animator.moveAnimations.size() == 0) {
            animator.animEndCallback.animEnd();
        }
    }
}
