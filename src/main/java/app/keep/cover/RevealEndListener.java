/*
 * Shows the dialog's click-check view when the switch animation ends; ToggleOnEndListener and
 * ResetLayoutListener later set it back to GONE.
 */
package app.keep.cover;

import android.animation.Animator;
import android.view.View;

import animation.AnimatorEndAdapter;

public class RevealEndListener extends AnimatorEndAdapter {
    public final KeepPermissionDialog dialog;

    public RevealEndListener(KeepPermissionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * - 在切换动画结束时，显示最终的视图。
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        KeepPermissionDialog.getClickCheckView(this.dialog).setVisibility(View.VISIBLE);
    }
}
