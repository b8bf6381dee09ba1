/*
 * Keeps ScoreDialog's star-and-hand animation looping. When the whole AnimatorSet ends, it clears
 * all five star selections and hides the hand. It then starts the same set again, so the star
 * listeners can select each star in turn once more.
 */
package app.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * 隐藏
 */
public class ScoreAnimationEndListener extends AnimatorListenerAdapter {

    public final ScoreDialog dialog;

    public ScoreAnimationEndListener(ScoreDialog scoreDialog) {
        super();
        this.dialog = scoreDialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // With no view the dialog is gone; skipping this block leaves the set stopped, which is
        // how the loop ends.
        if (dialog.getView() != null) {
            dialog.getView().findViewById(R.id.score_star_img_1).setSelected(false);
            dialog.getView().findViewById(R.id.score_star_img_2).setSelected(false);
            dialog.getView().findViewById(R.id.score_star_img_3).setSelected(false);
            dialog.getView().findViewById(R.id.score_star_img_4).setSelected(false);
            dialog.getView().findViewById(R.id.score_star_img_5).setSelected(false);
            dialog.getView().findViewById(R.id.score_hand_img).setVisibility(View.INVISIBLE);
            // Restarting from inside the set's own end callback is what makes the sequence repeat.
            ScoreDialog.getAnimatorSet(dialog).start();
        }
    }
}
