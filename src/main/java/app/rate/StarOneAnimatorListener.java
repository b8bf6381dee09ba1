/*
 * Selects the first star image when its fade-in animator starts, after the 500 ms delay set in
 * ScoreDialog. ScoreAnimationEndListener deselects it before the next loop.
 */
package app.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * 显示
 */
public class StarOneAnimatorListener extends AnimatorListenerAdapter {

    public final ScoreDialog dialog;

    public StarOneAnimatorListener(ScoreDialog scoreDialog) {
        super();
        this.dialog = scoreDialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Skipped once the dialog's view has been destroyed.
        if(dialog.getView() != null) {
            dialog.getView().findViewById(R.id.score_star_img_1).setSelected(true);
        }
    }
}
