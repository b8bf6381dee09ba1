/*
 * Makes the hand image visible when the hand's slide-in animator starts. ScoreAnimationEndListener
 * hides the hand again at the end of each loop.
 */
package app.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * 显示
 */
public class HandVisibleAnimatorListener extends AnimatorListenerAdapter {

    public final ScoreDialog dialog;

    public HandVisibleAnimatorListener(ScoreDialog scoreDialog) {
        super();
        this.dialog = scoreDialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // getView is null once the dialog's view is destroyed, so a late callback does nothing.
        if (dialog.getView() != null) {
            dialog.getView().findViewById(R.id.score_hand_img).setVisibility(View.VISIBLE);
        }
    }
}
