/*
 * Drives a lock screen that takes either a four-digit PIN from number buttons or a gesture from
 * GestureLockView, in one of two modes: 1 sets a new password by entering it twice, and 2 checks
 * an entry against the stored one. attachView must be called first, since it binds every view,
 * loads the stored password and wires the gesture callbacks; setMode and the listener fields then
 * choose the behaviour. Both input paths report to the same SetPasswordListener and VerifyListener
 * and share failCount. A lockout is timed by CountDownTask posting back through countDown on the
 * main-thread handler.
 */
package app.clean.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.MmkvStore;

import clean.phone.titusclean.application.function.lock.view.GestureLockView;
import clean.phone.titusclean.widget.OvalImageView;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

public class LockController  implements View.OnClickListener, GestureLockView.PasswordSetListener,
        GestureLockView.GestureSelectListener {

    public GestureLockView gestureView;//手势UI
    public LinearLayout pinLayout; //密码UI container
    public RelativeLayout container;

    public TextView textOne;
    public TextView textTwo;
    public TextView textThree;
    public TextView textFour;
    public TextView textFive;
    public TextView textSix;
    public TextView textSeven;
    public TextView textEight;
    public TextView textNine;
    public TextView textZero;
    public RelativeLayout deleteButton;
    public LinearLayout passwordDots;
    /**
     * False while locked out: digit taps are ignored and the gesture view cannot be touched until
     * CountDownTask sets it back.
     */
    public boolean enabled = true;
    public String password;


    public CountDownListener countDownListener;
    public SetPasswordListener setPasswordListener;
    public VerifyListener verifyListener;
    /**
     * Seconds left in a lockout; resetMode puts it back to 30.
     */
    public int countDownSeconds = 30;

    public int mode;//LockView 的模式状态
    /**
     * Wrong attempts since the last resetMode, counted for PIN and gesture together; the tries
     * left are reported as 3 minus this.
     */
    public int failCount;
    public int inputStage;//用户两次设置密码过程的index
    /**
     * First PIN entry while a password is being set, kept to compare with the second.
     */
    public String firstInput;
    /**
     * Digits typed so far, as a string; its length decides how many dots are filled.
     */
    public String input;
    /**
     * Bound to the main looper so CountDownTask changes views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Must run before any other method that touches views. It keeps the enabled state from before,
     * so a controller that was disabled stays untouchable after re-attaching.
     */
    public LockController attachView(RelativeLayout relativeLayout, LinearLayout pinLayout) {
        input = "";
        firstInput = "";

        password = SystemUtils.getPassword();
        this.container = relativeLayout;
        this.gestureView = relativeLayout.findViewById(R.id.gesture_view);
        this.pinLayout = pinLayout;

        this.textOne = pinLayout.findViewById(R.id.tv_one);
        this.textTwo = pinLayout.findViewById(R.id.tv_two);
        this.textThree = pinLayout.findViewById(R.id.tv_three);
        this.textFour = pinLayout.findViewById(R.id.tv_four);
        this.textFive = pinLayout.findViewById(R.id.tv_five);
        this.textSix = pinLayout.findViewById(R.id.tv_six);
        this.textSeven = pinLayout.findViewById(R.id.tv_seven);
        this.textEight = pinLayout.findViewById(R.id.tv_eight);
        this.textNine = pinLayout.findViewById(R.id.tv_nine);
        this.textZero = pinLayout.findViewById(R.id.tv_zero);
        this.passwordDots = pinLayout.findViewById(R.id.ll_password);
        this.deleteButton  = pinLayout.findViewById(R.id.iv_delete);

        this.textOne.setOnClickListener(this);
        this.textTwo.setOnClickListener(this);
        this.textThree.setOnClickListener(this);
        this.textFour.setOnClickListener(this);
        this.textFive.setOnClickListener(this);
        this.textSix.setOnClickListener(this);
        this.textSeven.setOnClickListener(this);
        this.textEight.setOnClickListener(this);
        this.textNine.setOnClickListener(this);
        this.textZero.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);

        if (this.enabled) {
            this.gestureView.setTouchable(true);
            this.enabled = true;
            resetMode();
        } else {
            disable();
        }
        // gestureView setting:
        gestureView.setOnLockVerifyListener(this);
        gestureView.setOnLockResetListener(this);
        // Three gesture tries, the same limit as the 3 - failCount reported for PINs; a gesture
        // must link at least 4 points.
        gestureView.setTryTimes(3);
        gestureView.setAnswer(password);
        // Passes the stored "key_is_visible" flag, which is false when it was never set.
        gestureView.isSecret(MmkvStore.getBoolean("key_is_visible",false));
        gestureView.setMinCount(4);


        return  this;

    }

    //密码
    public LockController change2Pin() {
        // Only one of the gesture container and the PIN pad is visible at a time.
        this.container.setVisibility(View.GONE);
        this.pinLayout.setVisibility(View.VISIBLE);
        return this;
    }

    //手势
    public LockController change2Gesture() {
        this.container.setVisibility(View.VISIBLE);
        this.pinLayout.setVisibility(View.GONE);
        return this;
    }

    /**
     * Schedules one tick a second from now; each CountDownTask calls this again until the count
     * runs out, so one call starts the whole chain.
     */
    public void countDown() {
        handler.postDelayed(new CountDownTask(this), 1000L);
    }

    public void disable() {
        this.gestureView.setTouchable(false);
        this.enabled = false;
    }

    @Override
    public void onClick(View view) {
        if (!this.enabled) return;
        if (view.getId() != R.id.iv_delete) {
            // Each digit button carries its digit as a string tag; e.g. tag "7" appends 7 to
            // input.
            int value = Integer.parseInt((String) view.getTag());
            input += value;
            updateDots();
            // Four digits make a complete entry in either mode.
            if (input.length() >= 4) {
                if (mode == 1) {
                    if (setPasswordListener != null) {
                        // First pass of setting a password: keep the entry, clear the pad and wait
                        // for the repeat.
                        if (inputStage == 0) {
                            setPasswordListener.onFirstInputComplete(true);
                            firstInput = input;
                            input = "";
                            updateDots();
                            inputStage++;
                        } else if (inputStage == 1) {
                            // Second pass saves under "lock_password" only when both entries
                            // match, then goes back to the first pass either way.
                            boolean flag = input.equals(firstInput);
                            if (flag) {
                                MmkvStore.setString("lock_password", input);
                            }
                            setPasswordListener.onSecondInputComplete(flag);
                            input = "";
                            firstInput = "";
                            inputStage = 0;
                        }
                    }
                } else if (mode == 2) {
                    if (verifyListener != null) {
                        if (input.equals(password)) {
                            verifyListener.onVerifySuccess();
                        } else {
                            // e.g. on the second wrong PIN failCount is 2 and the listener is told
                            // 1 try is left; the third reports 0 and also calls onOutBounds.
                            ++failCount;
                            verifyListener.onVerifyFaild(3 - failCount);
                            if (failCount >= 3) {
                                verifyListener.onOutBounds();
                            }
                        }
                    }
                }
            }
        } else {
            // The delete button removes one digit and does nothing when the pad is empty.
            if (!TextUtils.isEmpty(input)) {
                //去除最后一个字符
                input = input.substring(0, input.length() - 1);
                updateDots();
            }
        }
    }

    /**
     * 密码的设置回调函数，匹配时保存密码
     *
     * @param isMatched
     * @param password
     */
    @Override
    public void onSetPasswordFinished(boolean isMatched, List<Integer> password) {
        // Saves the gesture as the list's string form, e.g. points 1, 2, 3, 4 become "[1, 2, 3,
        // 4]", under the same key the PIN uses.
        if (isMatched) {
            MmkvStore.setString("lock_password", password.toString());
        }
        if (setPasswordListener != null) {
            this.setPasswordListener.onSecondInputComplete(isMatched);
        }
        gestureView.resetMode();
    }

    @Override
    public void onFirstPasswordFinished(List<Integer> password) {
        if (setPasswordListener != null) {
            setPasswordListener.onFirstInputComplete(true);
        }
    }

    @Override
    public void onGestureSelected(int position) {

    }

    //手势验证结果, 与数字密码一样通知 verifyListener
    @Override
    public void onGestureFinished(boolean isMatched) {
        // Gesture failures go into the same failCount as PIN failures; the out-of-tries call comes
        // from the gesture view through onGestureTryTimesBoundary, not from here.
        if (verifyListener != null) {
            if (isMatched) {
                verifyListener.onVerifySuccess();
            } else {
                ++failCount;
                verifyListener.onVerifyFaild(3 - failCount);
            }
        }
    }

    @Override
    public void onGestureTryTimesBoundary() {
        if (verifyListener != null) {
            verifyListener.onOutBounds();
        }
    }

    @Override
    public void onConnectCountUnmatched(int matchedCount, int limit) {

    }

    /**
     * Full restart: applies the current mode to the gesture view again and clears the entries, the
     * failures and the countdown (back to 30). CountDownTask calls it when a lockout ends.
     */
    public LockController resetMode() {
        setMode(mode);
        firstInput = "";
        input = "";
        inputStage = 0;
        failCount = 0;
        countDownSeconds = 30;
        gestureView.resetMode();
        updateDots();
        return this;
    }

    /**
     * Lighter than resetMode: it clears the typed digits and the drawn gesture but keeps
     * failCount, mode and countdown, so retries still count toward the limit.
     */
    public LockController resetUI() {
        firstInput = "";
        input = "";
        inputStage = 0;
        updateDots();
        gestureView.resetGesture();
        return this;
    }

    //mode 1: 设置密码, 2: 验证密码
    public LockController setMode(int mode) {
        this.mode = mode;
        // The gesture view numbers its modes differently: 1 (set) maps to 0 and 2 (verify) maps to
        // 1; any other value changes only this.mode.
        if (mode == 1) {
            this.gestureView.setMode(0);
        } else if (mode == 2){
            this.gestureView.setMode(1);
        }
        return this;
    }

    public LockController setOnCountDownListener(CountDownListener listener) {
        countDownListener = listener;
        return this;
    }

    public LockController setOnVerifyPasswordListener(VerifyListener listener) {
        verifyListener = listener;
        return this;
    }

    /**
     * Call after the password changes, so that both PIN checks and the gesture view compare
     * against the new value.
     */
    public LockController updateRightPassword() {
        password = SystemUtils.getPassword();
        this.gestureView.setAnswer(password);
        return this;
    }
    /*
        根据 input值更新 password dots的image
     */
    public final void updateDots() {
        // Fills the first input.length() dots and dims the rest; e.g. input "12" with four dots
        // lights dots 0 and 1. Every child of passwordDots must be an OvalImageView, or the cast
        // fails.
        if (!TextUtils.isEmpty(input)) {
            int childCount = passwordDots.getChildCount();

            for (int i = 0; i < childCount; i++) {
                if (i <= input.length() - 1) {
                    ((OvalImageView) passwordDots.getChildAt(i)).setImageResource(R.color.color_22D0D1);

                } else {
                    ((OvalImageView) passwordDots.getChildAt(i)).setImageResource(R.color.withe_30);
                }
            }
        } else {
            int childCount = passwordDots.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ((OvalImageView) passwordDots.getChildAt(i)).setImageResource(R.color.withe_30);
            }
        }
    }



    public interface CountDownListener {
        void onCountDown(int second);

        void onCountDownFinish();
    }

    public interface SetPasswordListener {
        void onFirstInputComplete(boolean isExactly);

        void onSecondInputComplete(boolean isSame);
    }

    public interface VerifyListener {

        void onVerifySuccess();

        /**
         * left is 3 minus the failures so far and reaches 0 on the third failure.
         */
        void onVerifyFaild(int left);

        void onOutBounds();
    }


}
