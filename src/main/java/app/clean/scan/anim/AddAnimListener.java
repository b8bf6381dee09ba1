/*
 * Listens to one holder's add animation inside AnimController: it reports the start and finish to
 * the controller and, on end, takes the holder out of the controller's running add set before the
 * controller checks whether everything is done.
 */
package app.clean.scan.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class AddAnimListener extends AnimatorListenerAdapter {
    public final AnimController animator;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator viewAnimator;

    public AddAnimListener(AnimController animController, RecyclerView.ViewHolder viewHolder, View targetView, ViewPropertyAnimator viewPropertyAnimator) {
        animator = animController;
        holder = viewHolder;
        view = targetView;
        viewAnimator = viewPropertyAnimator;
    }

    @Override
    public void onAnimationStart(Animator anim) {
        animator.dispatchAddStarting(holder);
    }

    /**
     * A cancelled fade-in is forced to full opacity, so the view is not left half transparent.
     */
    @Override
    public void onAnimationCancel(Animator anim) {
        view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        // The view's ViewPropertyAnimator is reused by later animations on that view, so the
        // listener is detached first to keep it from firing again.
        viewAnimator.setListener(null);
        animator.dispatchAddFinished(holder);
        animator.addAnimations.remove(holder);
        // Runs after the holder is removed from addAnimations, so the controller's check no longer
        // counts this add.
        animator.dispatchFinishedWhenDone();
    }
}
