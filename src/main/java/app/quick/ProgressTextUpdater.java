/*
 * Advances the boosting step counter by one on each run and shows it as "step of target" text. It
 * then asks the activity to schedule the next step. Once the count has reached the target, it
 * starts the UFO travel animation instead.
 */
package app.quick;

import android.view.View;

import clean.phone.titusclean.application.function.quick.QuickenActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * 进度显示
 */
public class ProgressTextUpdater implements Runnable {

    public final QuickenActivity activity;

    public ProgressTextUpdater(QuickenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses >=, so a target of 0, or a count already past the target, goes straight to the
        // animation.
        if (QuickenActivity.getStepCount(activity) >= QuickenActivity.getProgress(activity)) {
            QuickenActivity.animateUfoTravel(activity);
        } else {
            //步数++
            QuickenActivity.incrementStepCount(activity);
            // Fills clean_progress with the new step count first and the target second.
            String progressString = String.format(activity.getString(R.string.clean_progress), QuickenActivity.getStepCount(activity), QuickenActivity.getProgress(activity));
            activity.progressText.setText(progressString);
            activity.progressText.setVisibility(View.VISIBLE);
            QuickenActivity.scheduleStep(activity);
        }
    }
}
