/*
 * A RelativeLayout that turns the back key into a jump to the home screen: on a back event it
 * starts the home launcher intent, removes the lock overlay if a callback was set, and consumes
 * the event.
 */
package clean.phone.titusclean.application.function.lock.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import app.lock.dialog.LockOverlay;

/**
 * 按返回键返回桌面
 */

public class KeyBackViewGroup extends RelativeLayout {

    public OnPressBackCallback pressBackCallback;

    public KeyBackViewGroup(Context context) {
        super(context);
    }

    public KeyBackViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBackViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Any back action other than ACTION_UP triggers this, so one press acts once and the
            // up event falls through to return false.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                getContext().startActivity(i);
                // The callback interface has no methods; the callback must be a LockOverlay,
                // because it is cast to one to call removeView.
                if (pressBackCallback != null) {
                    ((LockOverlay) pressBackCallback).removeView();
                }
                return true;
            }
        }
        return false;
    }

    public void setOnPressBackCallback(OnPressBackCallback pressBackCallback) {
        this.pressBackCallback = pressBackCallback;
    }

    public interface OnPressBackCallback {
    }

}
