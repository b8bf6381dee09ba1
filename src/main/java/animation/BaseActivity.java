/*
 * Base for the app's activities. onCreate calls the subclass hooks in a fixed order: initParams
 * with the intent extras, then bindLayout for the layout to inflate, then the window and
 * orientation setup that reads the fields initParams may have set, then initView with the inflated
 * view. A failure anywhere in that sequence goes to the onError hook. Each instance registers a
 * receiver for a language-change action in onCreate and removes it in onDestroy. It also reports
 * every resume to the user activity tracker, and it can send a back press to a fresh HomeActivity
 * instead of the previous screen.
 */
package animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.language.LanguageUtils;

import base.support.core.PermissionBaseActivity;

import channel.core.user.session.UserActivityTracker;

import clean.phone.titusclean.home.HomeActivity;

/**
 * 描述：基类
 */

public abstract class BaseActivity extends PermissionBaseActivity implements View.OnClickListener {

    /**
     * Root view inflated from bindLayout() with no parent; it stays null if initParams or the
     * inflation throws.
     */
    public View contentView = null;

    /**
     * Read in onCreate after initParams, so a subclass that wants a free orientation must set it
     * to false there; false leaves the requested orientation as it was.
     */
    public boolean portrait = true; // 屏幕方向 true竖屏
    /**
     * When true on Android 6.0 or later, onCreate replaces the decor view's system UI flags with
     * light status bar plus layout-fullscreen, after initView has run.
     */
    public boolean lightStatusBar; //状态栏深色字体

    /**
     * Created and registered at the end of each onCreate, then unregistered and cleared in
     * onDestroy.
     */
    public BroadcastReceiver languageReceiver;

    /**
     * Only 0 and 1 are acted on; any other value skips both branches in onCreate and leaves the
     * window as the theme sets it.
     */
    public int statusBarStyle = 0;  //0状态栏透明 1全屏

    /**
     * 设置layout前配置
     */
    public abstract void initParams(Bundle params);

    /**
     * Takes effect only when called before onCreate checks the field, that is from initParams; a
     * later call changes the field but not the window.
     */
    public void setStatusBarStyle(int statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        if (getIntent() != null) {
            // A missing extra reads as false and falls through to the normal back behavior, as
            // does an intent of null.
            boolean isBackHome = getIntent().getBooleanExtra("is_back_home", false);
            if (isBackHome) {
                Intent intent = new Intent(this, HomeActivity.class);
                // finishAffinity first closes this activity and those below it in the task with
                // the same affinity, so the new HomeActivity does not sit on top of old screens.
                finishAffinity();
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 主布局
     */
    public abstract int bindLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any layout is inflated, so the views below are built after the locale setup.
        LanguageUtils.initLanguageLocale(this);
        try {
            // getExtras() returns null when the intent carries no extras, so implementations must
            // accept a null bundle; it runs first so it can set the fields read below.
            initParams(getIntent().getExtras());
            contentView = LayoutInflater.from(this).inflate(bindLayout(), null);
            if (statusBarStyle == 0) {
                setTransparentStatusBar();
            } else if (statusBarStyle == 1) {
                // FEATURE_NO_TITLE must be requested before setContentView below, or the framework
                // throws.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                // layoutInDisplayCutoutMode, used in openFullScreenModel, exists only from Android
                // P on, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    openFullScreenModel();
                }
            }
            if (portrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setContentView(contentView);
            // Runs after setContentView, so activity-level findViewById already works inside
            // initView.
            initView(contentView);
            if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //6.0以上，将状态栏文字颜色改成黑色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            // Any setup failure is logged and goes to onError; the receiver below is still
            // registered, so onDestroy always has one to remove.
            e.printStackTrace();
            // The default onError does nothing, so the activity stays open with whatever state was
            // reached before the exception.
            onError();
        }
        languageReceiver = new LanguageChangeReceiver(this);
        IntentFilter languageFilter = new IntentFilter("android.intent.action.language.change");
        registerReceiver(languageReceiver, languageFilter);
    }

    public abstract void initView(View contentView);

    public void onError() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate.
        unregisterReceiver(languageReceiver);
        languageReceiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground, including the first one after onCreate, is reported to
        // the shared tracker instance.
        UserActivityTracker.getInstance().onUserActive();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The three blocks are not exclusive and run in order. On Android 5.0 and later all three run,
     * so the translucent flags from the first are cleared by the second, and the decor view ends
     * with only SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN set.
     */
    public final void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucent status overrides the status bar colour, so it is cleared here and the
            // window draws the bar background itself with a transparent colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Lets content extend into the display cutout on the short edges and hides the status and
     * navigation bars. It ORs into the current decor flags, so flags set earlier are kept.
     */
    public void openFullScreenModel() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);

        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
}
