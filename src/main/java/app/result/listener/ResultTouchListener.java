package app.result.listener;

import android.view.MotionEvent;
import android.view.View;

import clean.phone.titusclean.application.function.result.ResultActivity;

public class ResultTouchListener implements View.OnTouchListener {
    public final ResultActivity activity;

    public ResultTouchListener(ResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true consumes the touch, so the view gets no input until activity.scrolled is set.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !activity.scrolled;
    }
}
