/*
 * Puts every view of the permission guide dialog's demonstration back in its starting state when a
 * pass ends, then starts the dialog's animator set again, so the demonstration loops. The finger
 * returns to the translation given to the constructor and the alphas go back to 1. The switch
 * shows its off drawable, the list and finger are visible, and the inner item, click and
 * click-check views are GONE.
 */
package app.keep.cover;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uigooki.junk.cleaner.mobile.fast.R;

import animation.AnimatorEndAdapter;

public class ResetLayoutListener extends AnimatorEndAdapter {
    public final KeepPermissionDialog dialog;
    public final float startX;
    public final float startY;

    public ResetLayoutListener(KeepPermissionDialog dialog, float startX, float startY) {
        this.dialog = dialog;
        this.startX = startX;
        this.startY = startY;
    }

    /**
     * - 动画结束后将各视图恢复为初始状态，并重新播放引导动画。
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // Clears any view animation first, so a pending one cannot overwrite the values set below.
        KeepPermissionDialog.getListView(this.dialog).clearAnimation();
        KeepPermissionDialog.getFingerImage(this.dialog).clearAnimation();
        KeepPermissionDialog.getItemInsideView(this.dialog).clearAnimation();
        KeepPermissionDialog.getClickView(this.dialog).clearAnimation();
        KeepPermissionDialog.getClickCheckView(this.dialog).clearAnimation();
        KeepPermissionDialog.getListView(this.dialog).setTranslationX(KeepPermissionDialog.getListView(this.dialog).getTranslationX());
        KeepPermissionDialog.getListView(this.dialog).setTranslationY(KeepPermissionDialog.getListView(this.dialog).getTranslationY());
        // startX and startY are the finger translation values passed to the constructor, used here
        // as the start position of each pass.
        KeepPermissionDialog.getFingerImage(this.dialog).setTranslationX(this.startX);
        KeepPermissionDialog.getFingerImage(this.dialog).setTranslationY(this.startY);
        // A null background undoes the light grey that BackgroundColorEndListener applied.
        KeepPermissionDialog.getMyItemView(this.dialog).setBackground((Drawable)null);
        KeepPermissionDialog.getFingerImage(this.dialog).setAlpha(1.0F);
        KeepPermissionDialog.getListView(this.dialog).setAlpha(1.0F);
        KeepPermissionDialog.getItemInsideView(this.dialog).setAlpha(1.0F);
        KeepPermissionDialog.getCheckView(this.dialog).setBackgroundResource(R.drawable.setting_off);
        KeepPermissionDialog.getListView(this.dialog).setVisibility(View.VISIBLE);
        KeepPermissionDialog.getItemInsideView(this.dialog).setVisibility(View.GONE);
        KeepPermissionDialog.getClickCheckView(this.dialog).setVisibility(View.GONE);
        KeepPermissionDialog.getClickView(this.dialog).setVisibility(View.GONE);
        KeepPermissionDialog.getFingerImage(this.dialog).setVisibility(View.VISIBLE);
        // Starting the set again from its own end listener is what makes the demonstration repeat
        // pass after pass.
        KeepPermissionDialog.getAnimatorSet(this.dialog).start();
    }
}
