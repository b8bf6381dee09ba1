/*
 * Shows the privacy policy page in a WebView inside a SwipeRefreshLayout. initView wires the back
 * button, the refresh listener and a posted refresh task. It then sets up the WebView and loads
 * the address held in a string resource. The static accessors let those listener classes reach
 * both views.
 */
package clean.phone.titusclean.application.function.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import animation.BaseActivity;

import app.privacy.FinishClickListener;
import app.privacy.PrivacyWebViewClient;
import app.privacy.RefreshListener;
import app.privacy.StartRefreshTask;

import com.uigooki.junk.cleaner.mobile.fast.R;

//隐私协议
public class PrivacyWebActivity extends BaseActivity {



    //获取Intent
    public static Intent createIntent(Context context) {
        return new Intent(context, PrivacyWebActivity.class);
    }

    // 供外部监听类访问
    public static WebView accessWebView(PrivacyWebActivity activity) {
        return activity.webView;
    }

    public static SwipeRefreshLayout accessRefreshLayout(PrivacyWebActivity activity) {
        return activity.refreshLayout;
    }

    @Override
    public int bindLayout() {
        return R.layout.privacy_web_activity;
    }

    @Override
    public void initParams(Bundle params) {

    }



    //WebView
    public WebView webView;
    //SwipeRefreshLayout
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void initView(View savedInstanceState) {
        setStatusBarStyle(0);
        findViewById(R.id.privacy_back_img).setOnClickListener(new FinishClickListener(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.privacy_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.color_22D0D1_al30);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Posted, so StartRefreshTask runs on a later pass of the main thread queue, after
        // initView has returned.
        refreshLayout.post(new StartRefreshTask(this));
        webView = (WebView) findViewById(R.id.privacy_web_view);
        WebView v = webView;
        WebSettings s = v.getSettings();
        // The client is installed before loadUrl, so it is in place for the first page load.
        v.setWebViewClient(new PrivacyWebViewClient(this));
        //隐藏缩放按钮
        s.setDisplayZoomControls(false);
        //设置不能缩放
        s.setBuiltInZoomControls(false);
        //支持js
        s.setJavaScriptEnabled(true);
        v.loadUrl(getString(R.string.privacy_web_url));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and only leaves the activity when no
        // earlier page remains.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        //销毁WebView
        if (webView != null) {
            // The WebView is removed from its parent and torn down before super.onDestroy runs.
            // The null check covers an activity destroyed before initView assigned the field.
            ViewParent parent = webView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
