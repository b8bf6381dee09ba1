/*
 * Drives a ScanView's scan line: each animator frame copies the animated value into the view's
 * offsetY and requests a redraw.
 */
package app.clean.scan;

import android.animation.ValueAnimator;

import clean.phone.titusclean.application.function.clean.widget.ScanView;

public class ScanViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanView view;

    public ScanViewUpdateListener(ScanView scanView) {
        view = scanView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator that yields Integer values, such as one built with ofInt;
        // float values would throw ClassCastException.
        view.offsetY = (Integer) valueAnimator.getAnimatedValue();
        view.invalidate();
    }
}
