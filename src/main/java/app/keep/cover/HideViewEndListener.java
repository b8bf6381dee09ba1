/*
 * Hides the permission guide dialog's click view with GONE when its animation ends, so it no
 * longer takes layout space; ShowViewEndListener makes it visible again.
 */
package app.keep.cover;

import android.animation.Animator;
import android.view.View;

import animation.AnimatorEndAdapter;

public class HideViewEndListener extends AnimatorEndAdapter {
    public final KeepPermissionDialog dialog;

    public HideViewEndListener(KeepPermissionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * - 当动画结束时，隐藏一个视图。
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        KeepPermissionDialog.getClickView(this.dialog).setVisibility(View.GONE);
    }
}
