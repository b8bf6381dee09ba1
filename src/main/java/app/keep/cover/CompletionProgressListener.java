/*
 * Copies each integer produced by the completion progress animator into the cover's progress bar,
 * so the bar follows it frame by frame.
 */
package app.keep.cover;

import android.animation.ValueAnimator;

public class CompletionProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final CompletionCallback owner;

    public CompletionProgressListener(CompletionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.owner.cover.progressBar.setProgress((Integer) animator.getAnimatedValue());
    }
}
