/*
 * Runnable that turns the activity's refresh spinner on, so loading shows progress until
 * PrivacyWebViewClient turns it off.
 */
package app.privacy;

import clean.phone.titusclean.application.function.privacy.PrivacyWebActivity;

/**
 * 初始化刷新
 */
public class StartRefreshTask implements Runnable {

    public final PrivacyWebActivity activity;

    public StartRefreshTask(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PrivacyWebActivity.accessRefreshLayout(activity).setRefreshing(true);
    }
}
