/*
 * Moves one view along a diagonal as a float ValueAnimator runs. The x position is shifted left by
 * the clean layout's current width, and the y position by a fixed offset.
 */
package app.quick;

import android.animation.ValueAnimator;
import android.view.View;

import clean.phone.titusclean.application.function.quick.QuickenActivity;

/**
 * 平移动画更新
 */
public class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final QuickenActivity activity;
    public final View view;
    public final int offset;

    public TranslateUpdateListener(QuickenActivity activity, View view, int offset) {
        this.activity = activity;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float translateValue = (Float) animation.getAnimatedValue();
        // Example: value 100, layout width 400 and offset 50 give x = -300 and y = -50; as the
        // value grows, x rises and y falls at the same rate.
        view.setTranslationX(translateValue - activity.cleanLayout.getWidth());
        view.setTranslationY(-translateValue + offset);
    }
}
