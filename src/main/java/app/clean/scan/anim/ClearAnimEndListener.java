/*
 * Finishes the clearing count-down: when the size animator ends, the size text shows zero and a
 * JunkCleaner callback is told the clear is complete.
 */
package app.clean.scan.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.clean.ui.JunkCleaner;
import app.util2.SizeFormatter;

public class ClearAnimEndListener extends AnimatorListenerAdapter {
    public final ClearingPanel panel;

    public ClearAnimEndListener(ClearingPanel clearingPanel) {
        panel = clearingPanel;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Zero is written here because CountUpdateListener skips frames within 100 ms of its last
        // update, so the last value it showed may not be zero.
        panel.sizeText.setText(SizeFormatter.getRomToStr(0));
        // The callback must be a JunkCleaner, or the cast throws.
        if (panel.callback != null) {
            ((JunkCleaner) panel.callback).clearComplete();
        }
    }
}
