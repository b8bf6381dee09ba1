/*
 * Checks the privacy screen as a user reaches it: a click on Home yields the intent, and that same
 * intent builds PrivacyWebActivity. The shadow WebView then shows that the bundled asset page was
 * loaded. The SwipeRefreshLayout spinner is expected to stay on until the WebViewClient reports
 * the page finished. A simulated pull-down gesture must then lead to exactly one WebView reload.
 * The main looper is idled after setup so that posted work has run before any view state is read.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import app.language.AppStart;
import clean.phone.titusclean.application.function.privacy.PrivacyWebActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyWebActivityTest {

    @Test
    public void loadsShippedPageAndPullToRefreshReloadsIt() throws Exception {
        // The intent from the Home click is reused to build the activity, so whatever that click
        // puts in it reaches the screen under test.
        Intent intent = AppStart.clickOnHome(AppStart.openHome(), R.id.home_start_app_privacy_tv);
        assertEquals(PrivacyWebActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyWebActivity activity = Robolectric.buildActivity(PrivacyWebActivity.class, intent).setup().get();
        // Runs work posted during setup, such as the load call, before the shadow's last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.privacy_web_view);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.privacy_refresh_layout);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals("file:///android_asset/privacy.html", shadowWebView.getLastLoadedUrl());
        // Before the page-finished callback, the spinner is expected to be on.
        assertTrue(refresh.isRefreshing());
        // The WebView engine reports the page finished.
        shadowWebView.getWebViewClient().onPageFinished(webView, shadowWebView.getLastLoadedUrl());
        // The spinner must be off once the client has been told the page finished.
        assertFalse(refresh.isRefreshing());

        // Pull the page down well past the refresh distance.
        long t = SystemClock.uptimeMillis();
        // Touches stay in the horizontal middle, so the gesture is a pure vertical drag that
        // starts at y = 10.
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Twenty moves, from y = 60 to y = 1200 in 60 px steps, each timed at t + y ms, for a pull
        // of about 1190 px.
        for (int y = 60; y <= 1200; y += 60) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Releasing at t + 1300, after the last move at t + 1200, keeps the event times
        // increasing.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        assertTrue(refresh.isRefreshing());
        // The layout calls its listener when the spinner's view animation ends. Robolectric runs
        // the animation but never calls View.onAnimationEnd, so the test makes that call.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected on View, so reflection must open it before invoke.
        animationEnd.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            // Only the layout's non-WebView children get the call, which is where the spinner's
            // animation runs.
            if (refresh.getChildAt(i) != webView) {
                animationEnd.invoke(refresh.getChildAt(i));
            }
        }
        // Exactly one reload: a second run of the refresh listener would make this 2.
        assertEquals(1, shadowWebView.getReloadInvocations());
    }
}
