/*
 * Makes the permission guide dialog's click view visible once its animation ends;
 * HideViewEndListener and ResetLayoutListener set it back to GONE.
 */
package app.keep.cover;

import android.animation.Animator;
import android.view.View;

import animation.AnimatorEndAdapter;

public class ShowViewEndListener extends AnimatorEndAdapter {
    public final KeepPermissionDialog dialog;

    public ShowViewEndListener(KeepPermissionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * - 当动画结束时，显示一个隐藏的视图。
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        KeepPermissionDialog.getClickView(this.dialog).setVisibility(View.VISIBLE);
    }
}
