/*
 * Runs the phone-booster screen: it starts looping icon and ufo animations, scans and kills
 * background processes, then opens ResultActivity. After the view is built, initView posts a
 * QuickenStartTask. startFloatingAnimations starts the endless animators and then begins posting
 * ProgressTextUpdater runs. animateUfoTravel replaces the ufo sway with a one-second slide, and
 * openResult hands off to the result screen. Every endless animator goes into the shared animators
 * list, which onDestroy walks to stop them. Static methods that take the activity read or change
 * its fields and steps, so the task and listener classes can drive it.
 */
package clean.phone.titusclean.application.function.quick;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import animation.BaseActivity;
import app.clean.util.SystemUtils;
import app.quick.ProgressTextUpdater;
import app.quick.QuickenStartTask;
import app.quick.ScanAnimationEndListener;
import app.quick.ScanTask;
import app.quick.TranslateUpdateListener;
import app.quick.ViewTranslateListener;
import app.quick.data.ScanResult;
import app.util2.TaskExecutor;

import clean.phone.titusclean.application.function.clean.widget.ScanView;
import clean.phone.titusclean.application.function.result.ResultActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuickenActivity extends BaseActivity {
    /**
     * Filled elsewhere with scan results. In cleanProgress each entry's text is used as a package
     * name, and entries with null or empty text are skipped.
     */
    public List<ScanResult> processes = new ArrayList<>();
    public ImageView backImage;
    public TextView titleText;
    /**
     * Read and written only through the static getProgress and setProgress.
     */
    public int targetProgress;
    public RelativeLayout centerLayout;
    /**
     * Set true in initView and passed to ResultActivity under isRunKey. There, false drops the
     * size message.
     */
    public boolean isRun;
    public List<Animator> animators;
    /**
     * A step counter, separate from targetProgress, read through getStepCount and advanced through
     * incrementStepCount.
     */
    public int progress;
    /**
     * Tracks onPause and onResume, so openResult can finish quietly instead of launching a screen
     * while this one is in the background.
     */
    public boolean isPaused;
    /**
     * Created in startFloatingAnimations and cancelled by animateUfoTravel before the slide
     * starts.
     */
    public AnimatorSet ufoAnimatorSet;
    public ScanView scanView;
    public RelativeLayout cleanLayout;
    public RelativeLayout cleanContainer;
    public TextView progressText;
    public TextView statusText;
    public ImageView ufoImage;
    public ImageView[] icons;
    public ImageView iconOne;
    public ImageView iconTwo;
    public ImageView iconThree;
    public ImageView iconFour;
    public ImageView iconFive;
    public ImageView iconSix;
    /**
     * Bounds the ufo sway in startFloatingAnimations: up to ufoOffset sideways and a quarter of it
     * vertically.
     */
    public final float ufoOffset = SystemUtils.scaleToPx(20.0F);

    @Override
    public int bindLayout() {
        return R.layout.activity_quick;
    }

    @Override
    public void initParams(Bundle bundle) {
        // Must exist before initView posts QuickenStartTask, because startFloatingAnimations and
        // onDestroy both use this list.
        this.animators = new ArrayList<>();
    }

    @Override
    public void initView(View view) {
        this.titleText = (TextView) findViewById(R.id.head_left_tv);
        this.backImage = (ImageView) findViewById(R.id.head_left_iv);
        this.backImage.setImageResource(R.drawable.ic_back);
        this.backImage.setOnClickListener(this);
        this.titleText.setText(R.string.phone_booster_caps);
        this.centerLayout = (RelativeLayout) findViewById(R.id.center);
        this.scanView = (ScanView) findViewById(R.id.scan_view);
        this.cleanContainer = (RelativeLayout) findViewById(R.id.rlv_clean);
        this.cleanLayout = (RelativeLayout) findViewById(R.id.clean_layout);
        this.progressText = (TextView) findViewById(R.id.tv_clean_progress);
        this.statusText = (TextView) findViewById(R.id.tv_status);
        this.iconOne = (ImageView) findViewById(R.id.iv_one);
        this.iconTwo = (ImageView) findViewById(R.id.iv_two);
        this.iconThree = (ImageView) findViewById(R.id.iv_three);
        this.iconFour = (ImageView) findViewById(R.id.iv_four);
        this.iconFive = (ImageView) findViewById(R.id.iv_five);
        this.iconSix = (ImageView) findViewById(R.id.iv_six);
        this.ufoImage = (ImageView) findViewById(R.id.iv_ufo);
        // Each slot gets its own animator in startFloatingAnimations. All six must be set, because a
        // null entry would fail at view.getX().
        this.icons = new ImageView[6];
        this.icons[0] = this.iconOne;
        this.icons[1] = this.iconTwo;
        this.icons[2] = this.iconThree;
        this.icons[3] = this.iconFour;
        this.icons[4] = this.iconFive;
        this.icons[5] = this.iconSix;
        this.isRun = true;
        // Posting defers the start until after initView returns, so the animations that read getX,
        // getHeight and getWidth run after this setup.
        this.centerLayout.post(new QuickenStartTask(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_left_iv) {
            onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        // Only animators still running are stopped. The endless icon loops and the ufo set stay
        // running until this point.
        super.onDestroy();
        for (Animator animator : this.animators) {
            if (animator != null && animator.isRunning()) {
                // Listeners are removed first, because cancel would otherwise call their
                // onAnimationCancel and onAnimationEnd callbacks on a destroyed screen.
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        this.scanView.stopAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isPaused = false;
    }

    public final void scheduleProgressUpdate() {
        // Same runnable and 500 ms delay as scheduleStep.
        this.progressText.postDelayed(new ProgressTextUpdater(this), 500);
    }

    public final void startScan() {
        // startScan and the static cleanTask both hand a ScanTask bound to this activity to
        // TaskExecutor.
        TaskExecutor.run(new ScanTask(this));
    }

    // Kills the background processes of the scanned apps.
    public void cleanProgress() {
        // killBackgroundProcesses is a system call that does nothing to foreground apps, so only
        // background processes named in the list are affected.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ScanResult next : this.processes) {
            if (next.text != null && !next.text.isEmpty()) {
                activityManager.killBackgroundProcesses(next.text);
            }
        }
    }

    /**
     * Each icon loops forever from just past its own position to -endOffset, in 700 to 999 ms. For
     * example, draws of 60, 35 and 4 give the update listener an offset of scaleToPx(60) and run
     * from x + height + scaleToPx(4) to -scaleToPx(35).
     */
    public static void startFloatingAnimations(QuickenActivity quickenActivity) {
        int index = 0;
        while (true) {
            // The loop ends once index reaches the array length, so exactly the six icons set in
            // initView are animated.
            final ImageView[] imageViewArr = quickenActivity.icons;
            if (index >= imageViewArr.length) {
                break;
            }
            final View view = imageViewArr[index];
            // A new Random is made for each icon, and each of the three draws below is scaled from
            // dp-like units with scaleToPx.
            Random random = new Random();
            int offset = SystemUtils.scaleToPx((float) (random.nextInt(40) + 50));
            int endOffset = SystemUtils.scaleToPx((float) (random.nextInt(10) + 30));
            int startGap = SystemUtils.scaleToPx((float) (random.nextInt(10)));
            ValueAnimator travel = ValueAnimator.ofFloat(view.getX() + view.getHeight() + startGap, -endOffset);
            travel.addUpdateListener(new TranslateUpdateListener(quickenActivity, view, offset));
            travel.setInterpolator(new LinearInterpolator());
            travel.setRepeatCount(ValueAnimator.INFINITE);
            travel.setDuration((long) (random.nextInt(300) + 700));
            travel.start();
            // Registered so onDestroy can cancel the endless loop.
            quickenActivity.animators.add(travel);
            index++;
        }
        // Keyframes go 0, a, 0, b, 0. Here a and b are truncated to whole numbers within a quarter
        // of ufoOffset and get a random sign. For example, if ufoOffset is 40, then random × 11 =
        // 7.7 truncates to 7, giving 7 or −7.
        ObjectAnimator swayY = ObjectAnimator.ofFloat(quickenActivity.ufoImage, "translationY", 0.0f, ((int) (Math.random() * (quickenActivity.ufoOffset / 4.0f + 1.0f))) * (Math.random() > 0.5d ? 1 : -1), 0.0f, ((int) (Math.random() * (quickenActivity.ufoOffset / 4.0f + 1.0f))) * (Math.random() > 0.5d ? 1 : -1), 0.0f);
        swayY.setDuration(1200);
        swayY.setRepeatCount(ValueAnimator.INFINITE);
        ImageView imageView = quickenActivity.ufoImage;
        float[] swayXValues = new float[5];
        swayXValues[0] = 0.0f;
        // Truncates the magnitude first and then applies the sign. With ufoOffset 40, 41 × 0.3 =
        // 12.3 gives ±12.
        swayXValues[1] = ((int) ((quickenActivity.ufoOffset + 1.0f) * Math.random())) * (Math.random() > 0.5d ? 1 : -1);
        swayXValues[2] = 0.0f;
        // Here the sign is applied before truncation, but casting to int truncates toward zero, so
        // the range stays symmetric at up to ±ufoOffset.
        swayXValues[3] = (int) (Math.random() * (quickenActivity.ufoOffset + 1.0f) * (Math.random() > 0.5d ? 1 : -1));
        swayXValues[4] = 0.0f;
        ObjectAnimator swayX = ObjectAnimator.ofFloat(imageView, "translationX", swayXValues);
        swayX.setDuration(1200);
        swayX.setRepeatCount(ValueAnimator.INFINITE);
        quickenActivity.ufoAnimatorSet = new AnimatorSet();
        // Both axes share a 1200 ms cycle and start together, so the sway traces a repeating loop
        // that always passes back through the rest position.
        quickenActivity.ufoAnimatorSet.play(swayY).with(swayX);
        quickenActivity.animators.add(quickenActivity.ufoAnimatorSet);
        quickenActivity.ufoAnimatorSet.start();
        // Progress text updates begin only once every animation has been started.
        quickenActivity.scheduleProgressUpdate();
    }

    public static void animateUfoTravel(QuickenActivity quickenActivity) {
        // Stops the endless sway so it no longer runs once the slide begins.
        if (quickenActivity.ufoAnimatorSet != null && quickenActivity.ufoAnimatorSet.isRunning()) {
            quickenActivity.ufoAnimatorSet.cancel();
        }
        // Each half-width is an int division. For example, a 120 px ufo and a 600 px cleanLayout
        // give a slide from 0 to 60 + 300 = 360.
        ValueAnimator slide = ValueAnimator.ofFloat(0.0f, (float) ((quickenActivity.ufoImage.getWidth() / 2) + (quickenActivity.cleanLayout.getWidth() / 2)));
        slide.addUpdateListener(new ViewTranslateListener(quickenActivity));
        // What happens when the slide ends is left to ScanAnimationEndListener.
        slide.addListener(new ScanAnimationEndListener(quickenActivity));
        slide.setDuration(1000);
        slide.start();
    }

    public static void cleanTask(QuickenActivity quickenActivity) {
        quickenActivity.startScan();
    }

    public static void showBoosting(QuickenActivity quickenActivity) {
        // INVISIBLE keeps the center layout's space in the layout while the clean container takes
        // over the screen.
        quickenActivity.centerLayout.setVisibility(View.INVISIBLE);
        quickenActivity.cleanContainer.setVisibility(View.VISIBLE);
        quickenActivity.statusText.setText(R.string.boosting);
    }

    // Opens the result screen with a random freed size, unless the screen was left.
    public static void openResult(QuickenActivity quickenActivity) {
        if (quickenActivity.isPaused) {
            quickenActivity.finish();
            return;
        }
        // The freed size is random, from 400 to 659 MB.
        int freedMb = new Random().nextInt(260) + 400;
        // Reuses the launching intent, so any extras it already carries go along to ResultActivity
        // with the ones added below.
        Intent intent = quickenActivity.getIntent();
        intent.setClass(quickenActivity, ResultActivity.class);
        // Type 2 selects the phone-booster branch in ResultActivity, which shows size only when
        // isRun is true.
        intent.putExtra(ResultActivity.typeKey, 2);
        intent.putExtra(ResultActivity.sizeKey, freedMb + "MB");
        intent.putExtra(ResultActivity.isRunKey, quickenActivity.isRun);
        quickenActivity.startActivity(intent);
        // Finishing here keeps Back on the result screen from returning to this one.
        quickenActivity.finish();
    }

    public static int getProgress(QuickenActivity quickenActivity) {
        return quickenActivity.targetProgress;
    }

    public static int setProgress(QuickenActivity quickenActivity, int progress) {
        quickenActivity.targetProgress = progress;
        // Returns the value it just stored, so a caller can assign and use it in one expression.
        return progress;
    }

    public static int getStepCount(QuickenActivity quickenActivity) {
        return quickenActivity.progress;
    }

    public static int incrementStepCount(QuickenActivity quickenActivity) {
        // Post-increment semantics: if progress is 3, the method returns 3 and leaves the field at
        // 4.
        int step = quickenActivity.progress;
        quickenActivity.progress = step + 1;
        return step;
    }

    public static void scheduleStep(QuickenActivity quickenActivity) {
        quickenActivity.progressText.postDelayed(new ProgressTextUpdater(quickenActivity), 500);
    }
}
