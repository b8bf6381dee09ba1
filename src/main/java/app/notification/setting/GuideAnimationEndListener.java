/*
 * When the hand animation started in RequestGuideDialog.onCreate ends, sets the dialog's switch
 * image to the selected state.
 */
package app.notification.setting;

import android.animation.Animator;

import animation.AnimatorEndAdapter;

public class GuideAnimationEndListener extends AnimatorEndAdapter{

    public final RequestGuideDialog dialog;

    public GuideAnimationEndListener(RequestGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // switchImage is assigned in onCreate before the animation set starts, so it is set by the
        // time this runs.
        RequestGuideDialog.getSwitchImage(dialog).setSelected(true);
    }
}
