/*
 * Click listener for ScoreActivity. It shows a short toast with the
 * score_feed_back_btn_toast_str_str text, then finishes the activity.
 */
package app.rate;

import android.view.View;

import clean.phone.titusclean.application.function.rate.ScoreActivity;

import app.util2.ToastHelper;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * 评分反馈
 */
public class FeedbackClickListener implements View.OnClickListener {

    public final ScoreActivity activity;

    public FeedbackClickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.showShort(activity.getString(R.string.score_feed_back_btn_toast_str_str));
        activity.finish();
    }
}
