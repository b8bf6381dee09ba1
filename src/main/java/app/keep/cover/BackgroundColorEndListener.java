/*
 * Paints the permission guide dialog's item view light grey when the animation it listens to ends;
 * ResetLayoutListener clears this background to null for the next pass.
 */
package app.keep.cover;

import android.animation.Animator;
import android.graphics.Color;

import animation.AnimatorEndAdapter;

public class BackgroundColorEndListener extends AnimatorEndAdapter {
    public final KeepPermissionDialog dialog;

    public BackgroundColorEndListener(KeepPermissionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * - 当动画结束时，将条目背景设为浅灰色。
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        KeepPermissionDialog.getMyItemView(this.dialog).setBackgroundColor(Color.parseColor("#EEF1F3"));
    }
}
