/*
 * Writes each integer frame of the animator into titleText as a CPU-time message, with its own
 * wording for zero.
 */
package app.result.listener;

import android.animation.ValueAnimator;

import clean.phone.titusclean.application.function.result.ResultActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class ResultCpuTimeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ResultActivity activity;

    public ResultCpuTimeUpdater(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = (int) valueAnimator.getAnimatedValue();
        if (activity.messageText == null) {
            return;
        }
        // For example, a frame of 12 formats result_cpu_time with 12, while 0 shows
        // result_cpu_finish instead.
        if (val == 0) {
            activity.titleText.setText(activity.getString(R.string.result_cpu_finish));
        } else {
            activity.titleText.setText(
                    activity.getString(R.string.result_cpu_time, val)
            );
        }
    }
}
