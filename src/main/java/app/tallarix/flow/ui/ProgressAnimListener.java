/*
 * Copies each animated value of a ValueAnimator into AppKillView's progress bar.
 */
package app.tallarix.flow.ui;

import android.animation.ValueAnimator;

import clean.phone.titusclean.application.function.cpu.widget.AppKillView;

public class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppKillView view;

    public ProgressAnimListener(AppKillView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an integer animator such as ValueAnimator.ofInt; a float value would
        // throw ClassCastException.
        view.progressBar.setProgress((int) animation.getAnimatedValue());
    }
}
