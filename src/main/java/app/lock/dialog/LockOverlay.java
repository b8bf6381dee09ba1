/*
 * Shows a full-screen lock window over other apps for one package and checks a PIN or gesture
 * through a shared LockController. After the view fields are filled, updateUI binds the app's
 * label and icon, claims the controller's callbacks, picks the input type from the stored password
 * and adds the window. Controller callbacks then drive messageText. Success resets the controller
 * and takes the window down through removeView.
 */
package app.lock.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.clean.util.LockController;
import app.clean.util.SystemUtils;

import app.common.util.AppStats;

import clean.phone.titusclean.MainApplication;
import clean.phone.titusclean.application.function.lock.activity.LockSafeActivity;
import clean.phone.titusclean.application.function.lock.view.KeyBackViewGroup;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class LockOverlay implements View.OnClickListener, LockController.VerifyListener, LockController.CountDownListener, KeyBackViewGroup.OnPressBackCallback {

    public View overlayView;
    public Context context;
    public TextView forgetPasswordView;
    public LockController controller;
    public RelativeLayout lockContainer;
    public LinearLayout patternContainer;

    public ImageView appIcon;
    public TextView appName;
    public ImageView moreIcon;
    public TextView messageText;

    public KeyBackViewGroup keyBackView;

    /**
     * The more icon toggles the forget-password link, a tap on the root hides it, and the link
     * opens LockSafeActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                if (forgetPasswordView.getVisibility() == View.VISIBLE) {
                    forgetPasswordView.setVisibility(View.INVISIBLE);
                } else {
                    forgetPasswordView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlv_root:
                forgetPasswordView.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_forget:
                Intent intent = new Intent(context, LockSafeActivity.class);
                // Needed because context is any Context; starting an activity from a non-Activity
                // context without FLAG_ACTIVITY_NEW_TASK throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(LockSafeActivity.typeExtraKey, 2);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Dereferences every view field and the controller, so all of them must be set before the
     * call. The window manager comes from the application instance, not from the context argument.
     */
    public void updateUI(Context context, String pkgName) {
        String appNameString = AppStats.getAppName(context, pkgName);
        Drawable drawable = SystemUtils.loadAppIcon(context, pkgName);
        appIcon.setImageDrawable(drawable);
        appName.setText(appNameString);
        forgetPasswordView.setText(context.getString(R.string.forget_password));
        // The controller is shared with CheckIngActivity, so its results are taken back on every
        // show.
        controller.setOnVerifyPasswordListener(this);
        controller.setOnCountDownListener(this);
        controller.attachView(lockContainer, patternContainer);
        controller.setMode(2);
        // A stored password containing a comma, such as "0,4,8", switches to gesture input; one
        // without a comma, such as "1234", switches to PIN input.
        if (SystemUtils.getPassword().contains(",")) {
            controller.change2Gesture();
        } else {
            controller.change2Pin();
        }
        try {
            WindowManager windowManager = (WindowManager) MainApplication.instance.getSystemService(Context.WINDOW_SERVICE);
            int overlayType;
            // From Android O, apps must use TYPE_APPLICATION_OVERLAY. Below O, the system-error
            // type is chosen when the SDK is before M or overlays are permitted. The toast type is
            // chosen only on M through N when overlay permission is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                overlayType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
                overlayType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            } else {
                overlayType = WindowManager.LayoutParams.TYPE_TOAST;
            }
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    overlayType,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);
            // Any failure here, such as a refused overlay permission, is swallowed, so the lock
            // does not appear and nothing reports it.
            windowManager.addView(overlayView, layoutParams);


        } catch (Exception e) {

        }
    }

    /**
     * Hides the link first so the next show starts with it hidden. Removing a view that is not
     * attached throws, and the catch absorbs that, so a second call has no further effect.
     */
    public void removeView() {
        try {
            if (forgetPasswordView != null) {
                forgetPasswordView.setVisibility(View.INVISIBLE);
            }
            WindowManager windowManager = (WindowManager) MainApplication.instance.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlayView);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCountDown(int count) {
        // Called for each countdown tick; count is formatted into the unlock_fail_second string.
        messageText.setText(String.format(context.getString(R.string.unlock_fail_second), count));
    }

    @Override
    public void onCountDownFinish() {
        messageText.setText(" ");

    }

    @Override
    public void onOutBounds() {
        // Disables the controller, then starts its countdown, whose ticks arrive in onCountDown
        // and whose end clears the message.
        controller.disable();
        controller.countDown();
    }

    @Override
    public void onVerifyFaild(int failCount) {
        // Clears the entered input so the next attempt starts blank, then shows failCount through
        // the retry_times format.
        controller.resetUI();
        String notice = String.format(context.getString(R.string.retry_times), failCount);
        messageText.setText(notice);
    }

    @Override
    public void onVerifySuccess() {
        // Resets the shared controller's mode before the window is removed.
        controller.resetMode();
        messageText.setText(" ");
        forgetPasswordView.setVisibility(View.INVISIBLE);
        removeView();
    }



}
