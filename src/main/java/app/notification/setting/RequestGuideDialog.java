/*
 * Transparent dialog that shows a guide title, animates a hand image and then selects a switch
 * image when the animation ends. A receiver for ACTION_CLOSE_SYSTEM_DIALOGS is registered in the
 * constructor and unregistered in dismiss, so closing system dialogs also closes this one. A tap
 * on the root layout dismisses it too.
 */
package app.notification.setting;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.clean.util.SystemUtils;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class RequestGuideDialog extends AlertDialog{

    public Context context;
    public CloseDialogReceiver receiver;
    /**
     * Starts at 0; only 0 sets the title text in onCreate, so another value must be set before the
     * dialog is created and leaves the layout's own title.
     */
    public int guideType;

    public ImageView handImage;
    public ImageView switchImage;

    public RequestGuideDialog(Context context) {
        super(context, R.style.transparent);
        // getWindow may return null, so the transparent background is only set when a window
        // exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        this.context = context;
        receiver = new CloseDialogReceiver();
        // With a null context no receiver is registered, and dismiss skips unregistering because
        // it checks context too.
        if (context != null) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }

        guideType = 0;
    }

    /**
     * Accessor used by GuideAnimationEndListener; returns null until onCreate has run.
     */
    public static ImageView getSwitchImage(RequestGuideDialog dialog) {
        return dialog.switchImage;
    }

	@Override
    public void dismiss() {
        // Pairs with the registration in the constructor; a later dismiss finds it gone.
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        super.dismiss();
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_request_guide_dialog);
        handImage = findViewById(R.id.request_guide_hand_img);
        switchImage = findViewById(R.id.request_guide_switch);

        findViewById(R.id.request_guide_root_layout).setOnClickListener(new GuideClickListener(this));

        if (guideType == 0) {
            TextView titleView = findViewById(R.id.request_guide_title_tv);
            // The title string is a format that takes the app name as its argument.
            titleView.setText(context.getString(R.string.request_guide_title_tv_str, context.getString(R.string.app_name)));
        }

        // The hand moves up by half of 36 scaled units, then both scale animations start together
        // after it; setDuration(800) on the set overrides each child, so all three run 800 ms.
        final ObjectAnimator ObjectAnimator1 = ObjectAnimator.ofFloat(handImage, "translationY", 0, -SystemUtils.scaleToPx(36) / 2).setDuration(500);
        final ObjectAnimator ObjectAnimator2 = ObjectAnimator.ofFloat(handImage, "scaleX", 1.0f, 0.7f, 1.0f).setDuration(800);
        final ObjectAnimator ObjectAnimator3 = ObjectAnimator.ofFloat(handImage, "scaleY", 1.0f, 0.7f, 1.0f).setDuration(800);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator1).before(ObjectAnimator2).before(ObjectAnimator3);
        animatorSet.setDuration(800);
        animatorSet.start();
        animatorSet.addListener(new GuideAnimationEndListener(this));
    }

    private class CloseDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a showing dialog is dismissed when the broadcast arrives.
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
