/*
 * Swaps two views of the permission guide dialog around a single animation: the inner item view
 * appears when it starts and the list view is hidden when it ends, so both stay visible while it
 * runs.
 */
package app.keep.cover;

import android.animation.Animator;
import android.view.View;

import animation.AnimatorEndAdapter;

public class FadeVisibilityListener extends AnimatorEndAdapter {
    public final KeepPermissionDialog dialog;

    public FadeVisibilityListener(KeepPermissionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * - 当动画结束时，隐藏列表视图。
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        KeepPermissionDialog.getListView(this.dialog).setVisibility(View.INVISIBLE);
    }

    /**
     * - 当动画开始时，显示过渡视图。
     */
    @Override
    public void onAnimationStart(Animator animator) {
        KeepPermissionDialog.getItemInsideView(this.dialog).setVisibility(View.VISIBLE);
    }
}
