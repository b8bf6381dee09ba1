/*
 * Plays the close animation of the permission guide dialog when its close control is clicked. The
 * dialog's dismissing flag and the removal of the click layout's listener turn further clicks into
 * no-ops while the animation runs. DismissOnEndListener closes the dialog once every part has
 * finished.
 */
package app.keep.cover;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class CloseClickListener implements View.OnClickListener {
    public final KeepPermissionDialog dialog;

    public CloseClickListener(KeepPermissionDialog dialog) {
        this.dialog = dialog;
    }

    /// Handles click event for closing the dialog with animations.
    /// Ensures only one active dismissal process and triggers a staged animation sequence.
    @Override
    public void onClick(View view) {

        // A hidden dialog, or one already being dismissed, is ignored, so repeated taps can never
        // start overlapping animations.
        if (this.dialog.isShowing() && !this.dialog.dismissing) {
            this.dialog.clickLayout.setOnClickListener((View.OnClickListener)null);
            this.dialog.dismissing = true;
            AnimatorSet dialogAnim = new AnimatorSet();
            // The pivot is the right edge at half height, so the dialog grows, shrinks and turns
            // about its right side rather than its centre.
            this.dialog.dialogMainLayout.setPivotX((float) this.dialog.dialogMainLayout.getWidth());
            this.dialog.dialogMainLayout.setPivotY((float) (this.dialog.dialogMainLayout.getHeight() / 2));
            AnimatorSet slightEnlarge = new AnimatorSet();
            AnimatorSet rotateAndShrink = new AnimatorSet();
            ObjectAnimator expandX = ObjectAnimator.ofFloat(this.dialog.dialogMainLayout, "scaleX", 1.0F, 1.05F).setDuration(200L);
            ObjectAnimator expandY = ObjectAnimator.ofFloat(this.dialog.dialogMainLayout, "scaleY", 1.0F, 1.05F).setDuration(200L);
            slightEnlarge.play(expandX).with(expandY);
            ObjectAnimator shrinkX = ObjectAnimator.ofFloat(this.dialog.dialogMainLayout, "scaleX", 1.05F, 0.0F).setDuration(500L);
            ObjectAnimator shrinkY = ObjectAnimator.ofFloat(this.dialog.dialogMainLayout, "scaleY", 1.05F, 0.0F).setDuration(500L);
            ObjectAnimator rotateDialog = ObjectAnimator.ofFloat(this.dialog.dialogMainLayout, "rotation", 0.0F, -22.5F).setDuration(500L);
            // The backdrop fades from the given ARGB colour to 0, fully transparent, over 700 ms,
            // the same length as the scale sequence below.
            ObjectAnimator backgroundFade = ObjectAnimator.ofInt(this.dialog.findViewById(R.id.click_layout), "backgroundColor", -433902531,  0);
            backgroundFade.setEvaluator(new ArgbEvaluator());
            backgroundFade.setDuration(700L);
            // Order: 200 ms growth to 105%, then 500 ms shrink to zero while rotating to -22.5
            // degrees, which makes 700 ms in total.
            rotateAndShrink.play(shrinkX).with(shrinkY).with(rotateDialog).after(slightEnlarge);
            dialogAnim.play(rotateAndShrink).with(backgroundFade);
            // An interpolator set on an AnimatorSet is applied to all of its child animations, so
            // every phase starts slowly and then speeds up.
            dialogAnim.setInterpolator(new AccelerateInterpolator());
            dialogAnim.addListener(new DismissOnEndListener(this.dialog));
            dialogAnim.start();
        }

    }
}
