/*
 * Closes the permission guide dialog when its close animation ends; the isShowing check skips a
 * dialog that has already been closed some other way.
 */
package app.keep.cover;

import android.animation.Animator;

import animation.AnimatorEndAdapter;

public class DismissOnEndListener extends AnimatorEndAdapter {
    public final KeepPermissionDialog dialog;

    public DismissOnEndListener(KeepPermissionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * - 当动画结束时，如果对话框正在显示，则将其关闭。
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
