/*
 * Click listener that finishes the given ScoreActivity, closing the rating screen whichever view
 * is tapped.
 */
package app.rate;

import android.view.View;

import clean.phone.titusclean.application.function.rate.ScoreActivity;

/**
 * 关闭评分页
 */
public class ActivityDismissListener implements View.OnClickListener {

    public final ScoreActivity activity;

    public ActivityDismissListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
