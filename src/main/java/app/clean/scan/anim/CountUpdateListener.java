/*
 * Shows the clearing count-down: each frame's float value is cut to a whole number, formatted and
 * written to the panel's size text.
 */
package app.clean.scan.anim;

import android.animation.ValueAnimator;

import app.util2.SizeFormatter;

public class CountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClearingPanel panel;

    public CountUpdateListener(ClearingPanel clearingPanel) {
        panel = clearingPanel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Skips frames within 100 ms of the last update; for example, a frame 60 ms later is
        // dropped. Since lastUpdateTime starts at 0, the first frame always updates.
        if (System.currentTimeMillis() - panel.lastUpdateTime > 100) {
            panel.sizeText.setText(SizeFormatter.getRomToStr(((Float) valueAnimator.getAnimatedValue()).longValue()));
            panel.lastUpdateTime = System.currentTimeMillis();
        }
    }
}
