/*
 * Click listener that closes the given PrivacyWebActivity, whatever view it is attached to.
 */
package app.privacy;

import android.view.View;

import clean.phone.titusclean.application.function.privacy.PrivacyWebActivity;

/**
 * 关闭页面
 */
public class FinishClickListener implements View.OnClickListener {

    public final PrivacyWebActivity activity;

    public FinishClickListener(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
