/*
 * Shows a transparent dialog that plays a looping-free demo animation of turning on a list item's
 * toggle, with text chosen by mode 0 or 1. Views are looked up in onCreate and then used by
 * onAttachedToWindow and onBackPressed, so those rely on onCreate having run first. A receiver
 * registered in the constructor for ACTION_CLOSE_SYSTEM_DIALOGS closes the dialog while it is
 * showing, and dismiss unregisters it. Back press plays an exit animation once, guarded by the
 * dismissing flag. The static getters hand the views and the master animator set to other code
 * that holds the dialog.
 */
package app.keep.cover;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.clean.util.SystemUtils;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class KeepPermissionDialog extends AlertDialog {
    /**
     * Master sequence built fresh in each onAttachedToWindow call; null before the first attach.
     */
    public AnimatorSet animatorSet;

    /**
     * 0 selects the dialog_keep_title text and 1 the lock_access_title text; any other value
     * leaves txt_des as the layout defines it.
     */
    public int mode;

    public ImageView fingerImage;
    public View myItemView;
    public View clickView;
    public View clickCheckView;
    public View listView;
    public View itemInsideView;
    public View checkView;
    public View checkRoundView;

    public View dialogMainLayout;

    /**
     * Becomes true once the back-press exit animation starts, so further back presses during that
     * animation return early.
     */
    public boolean dismissing;
    public View clickLayout;
    public Context context;
    /**
     * The same instance is registered in the constructor and unregistered in dismiss, both against
     * the stored context.
     */
    public final DismissReceiver receiver;

    public KeepPermissionDialog(Context context,int mode) {
        super(context, R.style.transparent);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.context = context;
        this.mode = mode;
        dismissing = false;
        receiver = new DismissReceiver();
        // With a null context nothing is registered, and dismiss skips unregistering because it
        // checks context too.
        if (context != null) {
            context.registerReceiver(receiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * These static accessors only read fields, so they return null until onCreate (or
     * onAttachedToWindow for the animator set) has filled them.
     */
    public static View getMyItemView(KeepPermissionDialog dialog) {
        return dialog.myItemView;
    }

    public static View getClickView(KeepPermissionDialog dialog) {
        return dialog.clickView;
    }

    public static View getItemInsideView(KeepPermissionDialog dialog) {
        return dialog.itemInsideView;
    }

    public static View getListView(KeepPermissionDialog dialog) {
        return dialog.listView;
    }

    public static View getClickCheckView(KeepPermissionDialog dialog) {
        return dialog.clickCheckView;
    }

    public static View getCheckView(KeepPermissionDialog dialog) {
        return dialog.checkView;
    }

    public static View getCheckRoundView(KeepPermissionDialog dialog) {
        return dialog.checkRoundView;
    }

    public static ImageView getFingerImage(KeepPermissionDialog dialog) {
        return dialog.fingerImage;
    }

    public static AnimatorSet getAnimatorSet(KeepPermissionDialog dialog) {
        return dialog.animatorSet;
    }

    @Override
    public void dismiss() {
        // The window is closed first, then the receiver is removed, so no further close broadcasts
        // reach this dialog.
        super.dismiss();
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private class DismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The isShowing check keeps a broadcast that arrives after the dialog is hidden from
            // calling dismiss again.
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_keep_permission);
        TextView desText = (TextView) findViewById(R.id.txt_des);
        if (mode == 0) {
            // Both texts are format strings that take the app name as their argument.
            desText.setText(context.getResources().getString(R.string.dialog_keep_title ,context.getResources().getString(R.string.app_name)));
        } else if (mode == 1) {
            desText.setText(context.getResources().getString(R.string.lock_access_title, context.getResources().getString(R.string.app_name)));
        }

        // The listener is set on the whole click_layout; onBackPressed later clears it.
        findViewById(R.id.click_layout).setOnClickListener(new CloseClickListener(this));

        fingerImage = findViewById(R.id.iv_finger);
        myItemView = findViewById(R.id.my_item);
        clickView = findViewById(R.id.iv_click);
        clickCheckView = findViewById(R.id.iv_click_check);
        listView = findViewById(R.id.list);
        itemInsideView = findViewById(R.id.item_inside);
        checkView = findViewById(R.id.check);
        checkRoundView = findViewById(R.id.check_round);
        dialogMainLayout = findViewById(R.id.dialog_main_layout);
        clickLayout = findViewById(R.id.click_layout);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animatorSet = new AnimatorSet();
        // The starting translations are captured once per attach and reused as start and end
        // points below, then handed to the reset listener.
        final float originFingerX = fingerImage.getTranslationX();
        final float originFingerY = fingerImage.getTranslationY();
        int moveDistance = SystemUtils.dpToPx(164);

        // 上移列表 手指往上移
        AnimatorSet slideAnim = new AnimatorSet();
        // List and finger move up by the same moveDistance over the same 1000 ms, so the finger
        // keeps its place over the list while it scrolls.
        ObjectAnimator listSlideAnim = ObjectAnimator.ofFloat(
                listView,"translationY",0,
                -moveDistance
        ).setDuration(1000);
        ObjectAnimator fingerSlideAnim = ObjectAnimator.ofFloat(
                fingerImage,"translationY",originFingerY,
                originFingerY - moveDistance
        ).setDuration(1000);
        slideAnim.play(listSlideAnim).with(fingerSlideAnim);
        slideAnim.addListener(new BackgroundColorEndListener(this));

        // 手指从上移动到点击checkview处
        AnimatorSet fingerMoveAnim = new AnimatorSet();
        ObjectAnimator fingerMoveAnimX = ObjectAnimator.ofFloat(
                fingerImage,"translationX",originFingerX,
                originFingerX - SystemUtils.dpToPx(62)
        ).setDuration(1000);
        // The Y start equals fingerSlideAnim's end value, so the finger continues from where the
        // slide left it without a jump.
        ObjectAnimator fingerMoveAnimY = ObjectAnimator.ofFloat(
                fingerImage,"translationY",originFingerY - moveDistance,
                originFingerY - moveDistance + SystemUtils.dpToPx(77)
        ).setDuration(1000);
        fingerMoveAnim.play(fingerMoveAnimX).with(fingerMoveAnimY);
        fingerMoveAnim.addListener(new ShowViewEndListener(this));

        // point circle 放大 直到背景都变色
        AnimatorSet pointAnim = new AnimatorSet();
        // A 500 ms scale from 1 to 200 grows the small click point far past its own size.
        ObjectAnimator pointScaleXAnim = ObjectAnimator.ofFloat(
                clickView,"scaleX",1f,200f
        ).setDuration(500);
        ObjectAnimator pointScaleYAnim = ObjectAnimator.ofFloat(
                clickView,"scaleY",1f,200f
        ).setDuration(500);
        pointAnim.play(pointScaleXAnim).with(pointScaleYAnim);
        pointAnim.addListener(new HideViewEndListener(this));

        // list 渐变消失， item渐变显示
        AnimatorSet alphaAnim = new AnimatorSet();
        ObjectAnimator listAlphaAnim = ObjectAnimator.ofFloat(listView, "alpha", 1f, 0f).setDuration(500);
        ObjectAnimator itemAlphaAnim = ObjectAnimator.ofFloat(itemInsideView, "alpha", 0f, 1f).setDuration(500);
        alphaAnim.play(listAlphaAnim).with(itemAlphaAnim);
        alphaAnim.addListener(new FadeVisibilityListener(this));

        // finger从下移动到checkview上
        AnimatorSet fingerBackAnim = new AnimatorSet();
        // X returns exactly to originFingerX, while Y rises a further dpToPx(56) from where
        // fingerMoveAnim left it.
        ObjectAnimator fingerBackAnimX = ObjectAnimator.ofFloat(
                fingerImage,"translationX",
                originFingerX - SystemUtils.dpToPx(62),
                originFingerX
        ).setDuration(1000);
        ObjectAnimator fingerBackAnimY = ObjectAnimator.ofFloat(
                fingerImage,"translationY",
                originFingerY - moveDistance + SystemUtils.dpToPx(77),
                originFingerY - moveDistance + SystemUtils.dpToPx(77) - SystemUtils.dpToPx(56)
        ).setDuration(1000);
        fingerBackAnim.play(fingerBackAnimX).with(fingerBackAnimY);


        // toggle选中效果 checkRoundView 移动
        fingerBackAnim.addListener(new RevealEndListener(this));
        AnimatorSet toggleAnim = new AnimatorSet();
        // clickCheckView scales to 56 while checkRoundView slides right by dpToPx(16), all over
        // the same 300 ms.
        ObjectAnimator clickBgXAnim = ObjectAnimator.ofFloat(clickCheckView,"scaleX",1f,56f).setDuration(300);
        ObjectAnimator clickBgYAnim = ObjectAnimator.ofFloat(clickCheckView,"scaleY",1f,56f).setDuration(300);
        ObjectAnimator roundMoveAnim = ObjectAnimator.ofFloat(checkRoundView,"translationX",0,SystemUtils.dpToPx(16)).setDuration(300);
        toggleAnim.play(clickBgXAnim).with(clickBgYAnim).with(roundMoveAnim);
        toggleAnim.addListener(new ToggleOnEndListener(this));

        // 透明item 透明手指
        AnimatorSet endAnim = new AnimatorSet();
        ObjectAnimator itemAlphaAnimHide = ObjectAnimator.ofFloat(itemInsideView, "alpha", 1f, 0f).setDuration(500);
        ObjectAnimator fingerEndAnim = ObjectAnimator.ofFloat(fingerImage,"alpha",1f,0f).setDuration(500);
        // After a 700 ms pause the finger fades over 500 ms, then the item fades over another 500
        // ms.
        endAnim.setStartDelay(700);
        endAnim.play(fingerEndAnim).before(itemAlphaAnimHide);

        // Each play(a).before(b) links one stage to the next, and reusing the same stage object on
        // both sides forms one strict chain. Total length: 1000 + 1000 + 500 + 500 + 1000 + 300 +
        // (700 + 500 + 500) = 6000 ms.
        animatorSet.play(slideAnim).before(fingerMoveAnim);
        animatorSet.play(fingerMoveAnim).before(pointAnim);
        animatorSet.play(pointAnim).before(alphaAnim);
        animatorSet.play(alphaAnim).before(fingerBackAnim);
        animatorSet.play(fingerBackAnim).before(toggleAnim);
        animatorSet.play(toggleAnim).before(endAnim);
        // The listener receives the original finger translations captured above.
        animatorSet.addListener(new ResetLayoutListener(this,originFingerX,originFingerY));
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        // Returns early when the dialog is hidden or an exit animation is already running.
        if (!isShowing() || dismissing) {
            return;
        }
        // Clearing the click listener stops a tap during the exit animation from starting a second
        // close.
        clickLayout.setOnClickListener(null);
        dismissing = true;
        AnimatorSet exitAnim = new AnimatorSet();
        // The pivot at the right edge and vertical centre makes the shrink and rotation collapse
        // toward the middle of the right side.
        dialogMainLayout.setPivotX(dialogMainLayout.getWidth());
        dialogMainLayout.setPivotY(dialogMainLayout.getHeight() / 2);
        AnimatorSet shrinkAnim = new AnimatorSet();
        AnimatorSet growAnim = new AnimatorSet();
        // The dialog first grows to 1.05 over 200 ms; shrinkAnim runs after this growth, scaling
        // from 1.05 down to 0 and rotating to -22.5 degrees over 500 ms.
        ObjectAnimator highedAtion = ObjectAnimator.ofFloat(dialogMainLayout,"scaleX",1f,1.05f).setDuration(200);
        ObjectAnimator highedAtionY = ObjectAnimator.ofFloat(dialogMainLayout,"scaleY",1f,1.05f).setDuration(200);
        growAnim.play(highedAtion).with(highedAtionY);

        ObjectAnimator exitAction = ObjectAnimator.ofFloat(dialogMainLayout,"scaleX",1.05f,0f).setDuration(500);
        ObjectAnimator exitActionY = ObjectAnimator.ofFloat(dialogMainLayout,"scaleY",1.05f,0f).setDuration(500);
        ObjectAnimator exitActionPinrotate = ObjectAnimator.ofFloat(dialogMainLayout,"rotation",0f,-22.5f).setDuration(500);
        // The background colour goes from this ARGB value to 0, which is fully transparent.
        // ArgbEvaluator blends each colour channel separately instead of interpolating the raw
        // int.
        ObjectAnimator exitActionColor = ObjectAnimator.ofInt(clickLayout, "backgroundColor", -433902531, 0);
        exitActionColor.setEvaluator(new ArgbEvaluator());
        exitActionColor.setDuration(700);

        shrinkAnim.play(exitAction).with(exitActionY).with(exitActionPinrotate).after(growAnim);

        // The colour fade runs alongside shrinkAnim; both last 700 ms (200 ms growth plus 500 ms
        // shrink for shrinkAnim), so they end together.
        exitAnim.play(shrinkAnim).with(exitActionColor);
        // On an AnimatorSet the interpolator is applied to every child animation, so all stages of
        // the exit speed up toward their ends.
        exitAnim.setInterpolator(new AccelerateInterpolator());
        exitAnim.addListener(new DismissOnEndListener(this));
        exitAnim.start();
    }
}
