/*
 * Opens the result page through QuickenActivity.openResult when its animation ends.
 */
package app.quick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.phone.titusclean.application.function.quick.QuickenActivity;

/**
 * 打开结果页
 */
public class ScanAnimationEndListener extends AnimatorListenerAdapter {

    public final QuickenActivity activity;

    public ScanAnimationEndListener(QuickenActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Android also calls onAnimationEnd after cancel, so a cancelled animation still opens the
     * result.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        QuickenActivity.openResult(activity);
    }
}
