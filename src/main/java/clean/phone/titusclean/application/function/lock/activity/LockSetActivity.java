/*
 * Settings screen for the lock: two rows open the password and security-question screens, and two
 * rows toggle boolean preferences stored in MmkvStore under "lock_screen_off" and
 * "key_is_visible". initParams loads both flags. initView wires every row to onClick and paints
 * each switch icon from those flags. onClick flips a flag, repaints its icon and writes it back.
 * The fields mirror the stored values, so initView depends on initParams having set them first.
 */
package clean.phone.titusclean.application.function.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import animation.BaseActivity;

import app.util2.MmkvStore;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class LockSetActivity extends BaseActivity {


    public View passwordLayout;
    public View questionLayout;
    public View screenLayout;
    public View visibleLayout;

    public ImageView visibleIv;
    public ImageView screenIv;
    public boolean lockScreenOff;
    public boolean keyVisible;


    @Override
    public int bindLayout() {
        return R.layout.activity_lock_set;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        // When nothing is stored yet, the screen-off option starts on (true) and key visibility
        // starts off (false).
        lockScreenOff = MmkvStore.getBoolean("lock_screen_off", true);
        keyVisible = MmkvStore.getBoolean("key_is_visible", false);
    }

    @Override
    public void initView(View view) {
        // The activity is the click listener for the back header and all four rows; onClick tells
        // them apart by view id.
        findViewById(R.id.head_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.head_left_iv)).setImageResource(R.drawable.ic_back);
        ((TextView) findViewById(R.id.head_left_tv)).setText(getString(R.string.lock_setting_caps));

        passwordLayout = findViewById(R.id.lock_set_password_layout);
        questionLayout = findViewById(R.id.lock_set_question_layout);
        screenLayout = findViewById(R.id.lock_set_screen_layout);
        visibleLayout = findViewById(R.id.lock_set_visible_layout);
        passwordLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
        visibleLayout.setOnClickListener(this);


        visibleIv = findViewById(R.id.lock_set_visible_iv);
        screenIv = findViewById(R.id.lock_set_screen_iv);
        // The p icon marks a switch as on and the n icon as off; onClick uses the same pairing
        // when toggling.
        if (lockScreenOff) {
            screenIv.setImageResource(R.drawable.request_guide_switch_p_icon);
        } else {
            screenIv.setImageResource(R.drawable.request_guide_switch_n_icon);
        }

        if (keyVisible) {
            visibleIv.setImageResource(R.drawable.request_guide_switch_p_icon);
        } else {
            visibleIv.setImageResource(R.drawable.request_guide_switch_n_icon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                onBackPressed();
                break;

            case R.id.lock_set_password_layout:

                // Both navigation rows pass 1 under the target screen's typeExtraKey; what 1
                // selects is decided by LockActivity and LockSafeActivity.
                Intent intent = new Intent(this, LockActivity.class);
                intent.putExtra(LockActivity.typeExtraKey, 1);
                startActivity(intent);
                break;

            case R.id.lock_set_question_layout:

                Intent intents = new Intent(this, LockSafeActivity.class);
                intents.putExtra(LockSafeActivity.typeExtraKey, 1);
                startActivity(intents);
                break;

            case R.id.lock_set_screen_layout:

                // The flag is flipped first, then the icon is repainted and the value saved, so
                // the icon and stored value match the in-memory flag; e.g. a stored true becomes
                // false, shows the n icon and is saved as false.
                lockScreenOff = !lockScreenOff;
                if (lockScreenOff) {
                    screenIv.setImageResource(R.drawable.request_guide_switch_p_icon);
                } else {
                    screenIv.setImageResource(R.drawable.request_guide_switch_n_icon);
                }
                MmkvStore.setBoolean("lock_screen_off", lockScreenOff);
                break;

            case R.id.lock_set_visible_layout:
                keyVisible = !keyVisible;
                if (keyVisible) {
                    visibleIv.setImageResource(R.drawable.request_guide_switch_p_icon);
                } else {
                    visibleIv.setImageResource(R.drawable.request_guide_switch_n_icon);
                }
                MmkvStore.setBoolean("key_is_visible", keyVisible);
                break;
        }
    }
}
