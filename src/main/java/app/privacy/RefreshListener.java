/*
 * Reloads the activity's WebView on a pull-to-refresh gesture. The spinner that the gesture shows
 * is cleared by PrivacyWebViewClient.onPageFinished.
 */
package app.privacy;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clean.phone.titusclean.application.function.privacy.PrivacyWebActivity;

/**
 * 下拉刷新监听
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PrivacyWebActivity activity;

    public RefreshListener(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        PrivacyWebActivity.accessWebView(activity).reload();
    }
}
