/*
 * Completes the switch-on step of the permission guide. When its animation ends it hides the
 * click-check overlay and the round knob view, and gives the switch its on drawable.
 * ResetLayoutListener undoes this by restoring the off drawable.
 */
package app.keep.cover;

import android.animation.Animator;
import android.view.View;

import com.uigooki.junk.cleaner.mobile.fast.R;

import animation.AnimatorEndAdapter;

public class ToggleOnEndListener extends AnimatorEndAdapter {
    public final KeepPermissionDialog dialog;

    public ToggleOnEndListener(KeepPermissionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * - 当开关切换为“打开”状态时的动画结束。
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        KeepPermissionDialog.getClickCheckView(this.dialog).setVisibility(View.GONE);
        KeepPermissionDialog.getCheckView(this.dialog).setBackgroundResource(R.drawable.setting_on);
        KeepPermissionDialog.getCheckRoundView(this.dialog).setVisibility(View.GONE);
    }
}
