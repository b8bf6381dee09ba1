/*
 * Lets the user set a new app-lock password, either a drawn gesture or four digits, entered twice.
 * A fresh LockController in mode 1 reports the two entries through onFirstInputComplete and
 * onSecondInputComplete. The bottom button switches between gesture and PIN and restarts entry.
 * The type extra decides what follows a matching confirmation. Type 0 opens LockSafeActivity to
 * set a security question and passes its result 111 back to the caller. Any other type simply
 * finishes.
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

import com.uigooki.junk.cleaner.mobile.fast.R;

public class LockActivity extends BaseActivity implements LockController.SetPasswordListener {

    /**
     * Defaults to 0 when the extra is absent.
     */
    public static String typeExtraKey = "type";

    public TextView titleView;
    public RelativeLayout gestureLayout;
    public TextView messageView;
    public TextView changeButton;
    public LinearLayout keyboardLayout;
    public LockController lockController;
    public boolean usePin = false;
    public int lockType;


    @Override
    public int bindLayout() {
        return R.layout.activity_lock;
    }

    @Override
    public void initParams(Bundle extras) {
        // This is a private controller, not the shared one in AppStats that CheckIngActivity uses.
        lockController = new LockController();
        lockController.setPasswordListener = this;
        lockType = getIntent().getIntExtra(typeExtraKey, 0);
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.head_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.head_left_iv)).setImageResource(R.drawable.ic_back);
        ((TextView) findViewById(R.id.head_left_tv)).setText(getString(R.string.app_lock_caps));

        titleView = findViewById(R.id.lock_title);
        gestureLayout = findViewById(R.id.lock_gesture);
        messageView = findViewById(R.id.lock_msg);
        changeButton = findViewById(R.id.lock_bottom_chang);
        changeButton.setOnClickListener(this);

        keyboardLayout = findViewById(R.id.lock_keyboard);
        lockController.attachView(gestureLayout, keyboardLayout);
        lockController.setMode(1);
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.head_back:
                onBackPressed();
                break;
            case R.id.lock_bottom_chang:
                // usePin starts false, so the first tap switches from gesture to PIN.
                usePin = !usePin;

                if(usePin){
                    lockController.change2Pin();
                    titleView.setText(getString(R.string.lock_number_title));
                    messageView.setText(getString(R.string.enter_4_numbers));
                    changeButton.setText(getString(R.string.lock_change_gesture));
                }else{
                    lockController.change2Gesture();
                    titleView.setText(getString(R.string.lock_draw_title));
                    messageView.setText(getString(R.string.connect_4_dots));
                    changeButton.setText(getString(R.string.lock_change_number));
                }

                // Restarts the two-step entry so input begun in the other type is not carried
                // over.
                lockController.resetMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFirstInputComplete(boolean right) {

        // A false result resets both the mode and the UI, so entry starts again from the first
        // step.
        if(right){
            messageView.setText(getString(R.string.confirm_password));
        }else{
            lockController.resetMode();
            lockController.resetUI();
        }
    }

    @Override
    public void onSecondInputComplete(boolean right) {

        if(right){
            if(lockType == 0) {
                // Request code 111 is matched in onActivityResult. The mode and prompt are reset
                // here so that, if the question screen returns without result 111, entry starts
                // over.
                startActivityForResult(new Intent(this, LockSafeActivity.class), 111);
                lockController.resetMode();
                if (usePin) {
                    messageView.setText(getString(R.string.enter_4_numbers));
                } else {
                    messageView.setText(getString(R.string.connect_4_dots));
                }
            }else{
                // On other types, for example 2 from the password-recovery path, no security
                // question is asked and the screen simply closes.
                finish();
            }
        }else{
            // A mismatched confirmation sends the user back to the first entry with the matching
            // prompt.
            lockController.resetMode();
            if(usePin){
                messageView.setText(getString(R.string.enter_4_numbers));
            }else{
                messageView.setText(getString(R.string.connect_4_dots));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LockSafeActivity sets 111 after saving the question; forwarding it lets
        // LockGuideActivity close as well.
        if(requestCode == 111 && resultCode == 111){
            setResult(111);
            finish();
        }
    }
}
