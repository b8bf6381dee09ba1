/*
 * WebViewClient for PrivacyWebActivity that stops the pull-to-refresh spinner when a page finishes
 * loading. StartRefreshTask turns that spinner on, and RefreshListener reloads the page.
 */
package app.privacy;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import clean.phone.titusclean.application.function.privacy.PrivacyWebActivity;

/**
 * WebView
 */
public class PrivacyWebViewClient extends WebViewClient {

    public final PrivacyWebActivity activity;

    public PrivacyWebViewClient(PrivacyWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        PrivacyWebActivity.accessRefreshLayout(activity).setRefreshing(false);
    }

    /**
     * Only defers to the superclass; the spinner is not changed here.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
