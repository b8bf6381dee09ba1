/*
 * Ends a ScanView's scan when its animator completes one cycle: on the first repeat it stops the
 * animation and notifies the view's finishListener; the other callbacks do nothing.
 */
package app.clean.scan;

import android.animation.Animator;

import clean.phone.titusclean.application.function.clean.widget.ScanView;

public class ScanViewAnimatorListener implements Animator.AnimatorListener {
    public final ScanView view;

    public ScanViewAnimatorListener(ScanView scanView) {
        view = scanView;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // With no finishListener, stopAnim is not called and the animation keeps repeating.
        if (view.finishListener != null) {
            view.stopAnim();
            view.finishListener.onFinished();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
