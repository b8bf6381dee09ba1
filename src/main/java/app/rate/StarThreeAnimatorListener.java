/*
 * Selects the third star image when its fade-in animator starts, lighting it in ScoreDialog's
 * loop. ScoreAnimationEndListener deselects it again before the loop restarts.
 */
package app.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * 显示
 */
public class StarThreeAnimatorListener extends AnimatorListenerAdapter {

    public final ScoreDialog dialog;

    public StarThreeAnimatorListener(ScoreDialog scoreDialog) {
        super();
        this.dialog = scoreDialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Skipped once the dialog's view has been destroyed.
        if(dialog.getView() != null) {
            dialog.getView().findViewById(R.id.score_star_img_3).setSelected(true);
        }
    }
}
