/*
 * Checks the user's existing app-lock password before opening the lock home screen. The
 * LockController lives in AppStats.lockController, is created on first use and is then shared.
 * This screen registers itself as both verify and countdown listener. On each resume it reattaches
 * its views and picks gesture or PIN input from the stored password. Verification callbacks reset
 * the input and show the retries left. Going out of bounds disables input and starts a countdown
 * whose ticks update the message. Success opens LockHomeActivity and finishes, and the forgot
 * button opens LockSafeActivity in recovery mode.
 */
package clean.phone.titusclean.application.function.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import animation.BaseActivity;

import app.clean.util.LockController;
import app.clean.util.SystemUtils;

import app.common.util.AppStats;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class CheckIngActivity extends BaseActivity implements
        LockController.VerifyListener, LockController.CountDownListener {

    public TextView titleView;
    public RelativeLayout gestureLayout;
    public TextView messageView;
    public TextView changeButton;
    public LinearLayout keyboardLayout;
    public LockController lockController;
    /**
     * Set in onResume from the stored password, not by the user.
     */
    public boolean usePin = false;

    @Override
    public int bindLayout() {
        return R.layout.activity_lock;
    }

    @Override
    public void initParams(Bundle extras) {
        // Created lazily, so every screen that reads AppStats.lockController afterwards uses this
        // same instance and its state.
        if(AppStats.lockController == null){
            AppStats.lockController = new LockController();
        }
        lockController = AppStats.lockController;

        lockController.verifyListener = this;
        lockController.countDownListener = this;
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.head_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.head_left_iv)).setImageResource(R.drawable.ic_back);
        ((TextView) findViewById(R.id.head_left_tv)).setText(getString(R.string.app_lock_caps));

        this.titleView = findViewById(R.id.lock_title);
        this.gestureLayout = findViewById(R.id.lock_gesture);
        this.messageView = findViewById(R.id.lock_msg);
        changeButton = findViewById(R.id.lock_bottom_chang);

        changeButton.setOnClickListener(this);
        keyboardLayout = findViewById(R.id.lock_keyboard);
        messageView.setText(R.string.verify_your_identity);
        changeButton.setText(R.string.forget_password);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller is shared with the lock overlay, which may have taken its listeners and
        // views, and a reset may have changed the password type: take both back here.
        lockController.verifyListener = this;
        lockController.countDownListener = this;
        lockController.attachView(gestureLayout, keyboardLayout);
        // This screen uses mode 2 with the verify listeners; LockActivity uses mode 1 with its
        // set-password listener.
        lockController.setMode(2);

        // A password containing a comma is treated as a gesture (for example "0,1,2,5"), and any
        // other as a PIN (for example "1234").
        usePin = !SystemUtils.getPassword().contains(",");
        if(!usePin) {
            lockController.change2Gesture();
            titleView.setText(R.string.lock_draw_title);
        }else{
            lockController.change2Pin();
            titleView.setText(R.string.lock_number_title);
        }

        // Called last, after the mode and input type for this resume are set.
        lockController.updateRightPassword();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.head_back:
                onBackPressed();
                break;
            case R.id.lock_bottom_chang:

                Intent intent = new Intent(this, LockSafeActivity.class);
                // Mode 2 makes LockSafeActivity check the answer to the stored question, instead
                // of saving a new one, before it allows a new password.
                intent.putExtra(LockSafeActivity.typeExtraKey, 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onVerifySuccess() {
        // The shared controller's views are reset before leaving, because other screens use the
        // same controller.
        lockController.resetUI();
        startActivity(new Intent(this, LockHomeActivity.class));
        finish();
    }

    @Override
    public void onVerifyFaild(int retryTimes) {
        lockController.resetUI();
        // When zero retries remain, the message is left as it is.
        if(retryTimes != 0){
            String msg = String.format(getString(R.string.retry_times), retryTimes);
            messageView.setText(msg);
        }
    }

    @Override
    public void onOutBounds() {
        // Input is disabled before the countdown starts, so no attempt is taken while onCountDown
        // reports the remaining seconds.
        lockController.disable();
        lockController.countDown();
    }

    @Override
    public void onCountDown(int seconds) {
        String msg = String.format(getString(R.string.unlock_fail_second), seconds);
        messageView.setText(msg);
    }

    @Override
    public void onCountDownFinish() {
        // Puts back the prompt set in initView.
        messageView.setText(R.string.verify_your_identity);
    }
}
