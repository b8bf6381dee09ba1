/*
 * Feeds each animated value into TemplateView's progressOffset and invalidates the view so it
 * redraws at that offset.
 */
package app.tallarix.flow.ui;

import android.animation.ValueAnimator;

import clean.phone.titusclean.application.function.cpu.widget.TemplateView;

public class TemplateAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final TemplateView view;

    public TemplateAnimListener(TemplateView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Requires a float-valued animator; any other value type throws ClassCastException.
        view.progressOffset = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
