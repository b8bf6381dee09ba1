/*
 * Moves the activity's UFO image diagonally as a float ValueAnimator advances, using the same
 * value for both axes.
 */
package app.quick;

import android.animation.ValueAnimator;

import clean.phone.titusclean.application.function.quick.QuickenActivity;

/**
 * 坐标变换
 */
public class ViewTranslateListener implements ValueAnimator.AnimatorUpdateListener {

    public final QuickenActivity activity;

    public ViewTranslateListener(QuickenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float translateValue = (Float) animation.getAnimatedValue();
        activity.ufoImage.setTranslationX(translateValue);
        // Negated so the image rises as it moves right: value 40 puts it at x 40, y -40.
        activity.ufoImage.setTranslationY(-translateValue);
    }
}
