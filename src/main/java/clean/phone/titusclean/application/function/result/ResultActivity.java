/*
 * Shows the finish screen for the cleaning tools. initParams reads type, size and isRun from the
 * intent, and initView picks the header, title and message for each type before scaling the
 * content in. For the CPU type, initTemplate turns size into cooled degrees and a time, and saves
 * them with MmkvStore. startCountdown then runs that time down to zero, one unit per second.
 * onDestroy stops the template view animation and the countdown.
 */
package clean.phone.titusclean.application.function.result;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import animation.BaseActivity;
import app.result.listener.ResultAnimatorAdapter;
import app.result.listener.ResultCpuTimeUpdater;
import app.result.listener.ResultTouchListener;
import app.util2.MmkvStore;

import clean.phone.titusclean.application.function.cpu.widget.TemplateView;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.Random;

public class ResultActivity extends BaseActivity {
    /**
     * The first three keys are the intent extras read in initParams. QuickenActivity, for one,
     * sets type 2, a size such as "523MB", and isRun.
     */
    public static String typeKey = "type";
    public static String sizeKey = "size";
    public static String isRunKey = "isRun";
    /**
     * The last three keys are MmkvStore entries written here: a CPU timestamp, the reduced
     * temperature, and the junk-clean timestamp.
     */
    public static String lastCpuTimeKey = "last_cpu_time";
    public static String lastCpuTemplateKey = "last_cpu_template";
    public static String lastCleanTimeKey = "last_clean_time";
    public LinearLayout contentLayout;
    public View templateBackground;
    public int type;
    public String size;
    public boolean isRun;
    public ImageView tickImage;
    public TextView titleText;
    public TextView messageText;
    public TemplateView templateView;
    /**
     * Both are filled only by initTemplate, so they stay 0 for every type except 3 with isRun
     * true.
     */
    public int cooledDegrees;
    public int cpuTime;
    public ValueAnimator countdownAnimator;
    public boolean scrolled = false;

    @Override
    public int bindLayout() {
        return R.layout.activity_result;
    }

    @Override
    public void initParams(Bundle bundle) {
        this.type = getIntent().getIntExtra(typeKey, 0);
        this.size = getIntent().getStringExtra(sizeKey);
        // A missing isRun extra counts as true, so callers that omit it get the full message.
        this.isRun = getIntent().getBooleanExtra(isRunKey, true);
    }

    @Override
    public void initView(View view) {

        findViewById(R.id.head_back).setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.head_left_iv);
        imageView.setImageResource(R.drawable.ic_back);

        TextView headLeftTV = (TextView) findViewById(R.id.head_left_tv);

        contentLayout = (LinearLayout) findViewById(R.id.result_content);
        templateBackground = findViewById(R.id.result_template_bg);
        tickImage = (ImageView) findViewById(R.id.result_tick);
        titleText = (TextView) findViewById(R.id.result_title);
        messageText = (TextView) findViewById(R.id.result_msg);

        templateView = (TemplateView) findViewById(R.id.result_template);


        ((NestedScrollView) findViewById(R.id.result_scroll)).setOnTouchListener(new ResultTouchListener(this));


        String title = getString(R.string.optimized);
        String msg = "";
        // Types 0 to 6 each set the header. Any other value leaves the header empty, with the
        // default title and an empty message.
        switch (this.type) {
            case 0:
                headLeftTV.setText(R.string.JUNK_CLEAN);
                if (this.isRun) {
                    msg = getString(R.string.result_jc_msg, this.size);
                } else {
                    msg = getString(R.string.result_jc_no_run);
                }
                // The clean time is stored for type 0 whether or not isRun is true.
                MmkvStore.setLong(lastCleanTimeKey, System.currentTimeMillis());
                break;
            case 1:
                headLeftTV.setText(R.string.battery_saver_caps);
                // When isRun is false for types 1 and 2, the message stays empty.
                if (this.isRun) {
                    msg = getString(R.string.result_bs_msg, size);
                    break;
                }
                break;
            case 2:
                headLeftTV.setText(R.string.phone_booster_caps);
                if (this.isRun) {
                    msg = getString(R.string.result_booster_msg, size);
                    break;
                }
                break;
            case 3:
                headLeftTV.setText(R.string.CPU_Cooler);
                if (this.isRun) {
                    // initTemplate parses size as a plain integer, so here size must be digits
                    // only. A value like "523MB" or null would throw NumberFormatException.
                    initTemplate();
                    msg = getString(R.string.result_cpu_msg, "" + this.cooledDegrees);
                    title = getString(R.string.result_cpu_time, this.cpuTime);
                }
                // The template is shown and the tick hidden even when isRun is false.
                templateView.setVisibility(View.VISIBLE);
                templateBackground.setVisibility(View.VISIBLE);
                tickImage.setVisibility(View.GONE);
                break;
            case 4:
                headLeftTV.setText(R.string.notification_title_tv_str);
                // Type 4 uses size regardless of isRun.
                msg = getString(R.string.result_nc_msg, size);
                break;
            case 5:
                headLeftTV.setText(R.string.app_manager);
                break;
            case 6:
                headLeftTV.setText(R.string.app_lock);
                break;
            default:
                headLeftTV.setText("");
                break;
        }
        messageText.setText(msg);
        titleText.setText(title);
        startContentAnimation();
    }

    public void initTemplate() {
        // Ranges by size: under 35 gives 1 degree and 10 to 14; 35 to 39 gives 2 and 15 to 19; 40
        // to 49 gives 2 or 3 and 20 to 24; 50 or more gives 3 or 4 and 25 to 29. For example, size
        // 45 with a draw of 3 stores 45 − 3 = 42.
        int sizeValue = Integer.parseInt(size);
        if (sizeValue < 35) {
            this.cooledDegrees = 1;
            this.cpuTime = new Random().nextInt(5) + 10;
        } else if (sizeValue < 40) {
            this.cooledDegrees = 2;
            this.cpuTime = new Random().nextInt(5) + 15;

        } else if (sizeValue < 50) {
            this.cooledDegrees = new Random().nextInt(2) + 2;
            this.cpuTime = new Random().nextInt(5) + 20;
        } else {
            this.cooledDegrees = new Random().nextInt(2) + 3;
            this.cpuTime = new Random().nextInt(5) + 25;
        }

        MmkvStore.setLong(lastCpuTimeKey, System.currentTimeMillis());
        MmkvStore.setInt(lastCpuTemplateKey, sizeValue - this.cooledDegrees);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_back) {
            onBackPressed();
        }
    }

    public void startContentAnimation() {
        // Both axes grow from 0 to 1 over 800 ms. Only scaleX carries the listener, so
        // ResultAnimatorAdapter gets a single set of callbacks.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.0f, 1.0f);
        scaleX.setDuration(800);
        scaleY.setDuration(800);
        scaleX.addListener(new ResultAnimatorAdapter(this));
        scaleX.start();
        scaleY.start();
    }

    public final void startCountdown() {
        // Duration is cpuTime × 1000 with a linear interpolator, so the value drops by one per
        // second. For example, 12 counts down over 12 s, while a cpuTime of 0 ends at once.
        this.countdownAnimator = ValueAnimator.ofInt(this.cpuTime, 0);
        this.countdownAnimator.setDuration((long) (this.cpuTime * 1000));
        this.countdownAnimator.setInterpolator(new LinearInterpolator());
        this.countdownAnimator.addUpdateListener(new ResultCpuTimeUpdater(this));
        this.countdownAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.templateView != null) {
            this.templateView.stopAnim();
        }
        if (this.countdownAnimator != null) {
            // end() rather than cancel() moves the countdown to its final value of 0 before it
            // stops.
            this.countdownAnimator.end();
        }
    }


    /**
     * A static entry so code holding the activity can start the countdown.
     */
    public static void requestCountdown(ResultActivity resultActivity) {
        resultActivity.startCountdown();
    }
}
