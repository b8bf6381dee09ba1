/*
 * Runs the home screen: a sliding junk or storage card, battery, RAM and CPU-temperature cards, an
 * app-lock entry and a side drawer with language, rating and privacy links. initView registers the
 * activity on the EventBus, binds the views and either starts a junk scan or posts a code-3
 * summary; onMessageEvent then drives the junk bar from CodeSize codes 1, 2, 3 and 4. Each
 * onResume re-reads memory, battery and temperature and may post a delayed refresh or rescan. MMKV
 * flags decide whether the scroll hint and clean-button hint are shown. The shared
 * progressAnimator drives the junk bar, and onDestroy unregisters and cancels it.
 */
package clean.phone.titusclean.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import animation.BaseActivity;

import app.home.anim.HomeJunkFoundListener;
import app.home.anim.HomeLockCountRunnable;
import app.home.anim.HomePanelAnimEndListener;
import app.home.anim.HomePanelListener;
import app.home.anim.HomePrimaryProgressRunnable;
import app.home.anim.HomeProgressAnimUpdater;
import app.home.anim.HomeRefreshRunnable;
import app.home.anim.HomeRepeatAnimListener;
import app.home.anim.HomeRescanRunnable;
import app.home.anim.HomeSecondaryProgressRunnable;
import app.home.anim.HomeStartScanRunnable;
import app.home.anim.ProgressUpdateRunnable;
import app.junk.scan.JunkManager;
import app.clean.model.CodeSize;
import app.clean.engine.JunkScanManager;
import app.language.LanguageChangedEvent;
import app.rate.ScoreDialog;
import app.rate.StarRating;
import app.clean.util.SystemUtils;
import app.util2.MmkvStore;
import app.util2.StorageUtils;
import app.util2.ThermalUtils;
import app.util2.ToastHelper;

import clean.phone.titusclean.MainApplication;
import clean.phone.titusclean.application.function.appManager.AppManagerActivity;
import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;
import clean.phone.titusclean.application.function.cpu.CuCoActivity;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;
import clean.phone.titusclean.application.function.language.LanguageActivity;
import clean.phone.titusclean.application.function.lock.activity.CheckIngActivity;
import clean.phone.titusclean.application.function.lock.activity.LockGuideActivity;
import clean.phone.titusclean.application.function.notification.NotificationActivity;
import clean.phone.titusclean.application.function.privacy.PrivacyWebActivity;
import clean.phone.titusclean.application.function.quick.QuickenActivity;
import clean.phone.titusclean.application.function.rate.ScoreActivity;
import clean.phone.titusclean.application.function.result.ResultActivity;
import clean.phone.titusclean.widget.CustomizeBar;
import clean.phone.titusclean.widget.OvalImageView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.mmkv.MMKV;
import com.uigooki.junk.cleaner.mobile.fast.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ScoreDialog.Callback so the rating dialog opened from the drawer can call back into
 * startScore or startScoreFeedBack.
 */
public class HomeActivity extends BaseActivity implements ScoreDialog.Callback{

    /**
     * Cleared when a scan restarts (code 4); checkJunkRefresh schedules a refresh only while it is
     * true.
     */
    public boolean junkReady = false;

    //是否处于resume状态
    public boolean resumed = false;

    /**
     * Junk or storage bar: updateJunkState colours it, and case 2 reads its current progress so
     * the final animation continues from there.
     */
    public CustomizeBar junkBar;

    /**
     * Coloured by battery level in refreshBattery.
     */
    public CustomizeBar powerBar;

    /**
     * Coloured by RAM usage percent in refreshMemory.
     */
    public CustomizeBar boostBar;

    public TextView powerText;

    public TextView ramText;

    public TextView cpuText;

    public TextView lockText;

    public ConstraintLayout powerLayout;

    public ConstraintLayout boostLayout;

    public ConstraintLayout cpuLayout;

    public ConstraintLayout notificationLayout;

    public ConstraintLayout appLayout;

    public ConstraintLayout lockLayout;

    public ImageView junkIcon;

    public ImageView slipperyIcon;

    public ImageView lockIcon;

    public SlidingUpPanelLayout slidingPanel;

    public TextView junkFoundText;

    public LinearLayout junkLayout;

    public LinearLayout junkNoPermissionLayout;

    public TextView cleanButton;

    /**
     * Non-null once the shake hint has started; startCleanHint returns early on non-null, so at
     * most one shake animator is created per activity instance.
     */
    public ObjectAnimator cleanAnimator;

    public boolean animationStopped = false;//清理按钮提示动画是否已停止

    /**
     * Whole degrees Celsius, taken from the cached scan value, ThermalUtils, or the battery
     * broadcast.
     */
    public int temperature;

    /**
     * Guards updateCpuText so the CPU text is written at most once per refreshTemperature call;
     * refreshTemperature resets it.
     */
    public boolean tempShown;

    /**
     * Registered only when ThermalUtils returns 0, and at most once per instance; onDestroy
     * unregisters it only if it is non-null.
     */
    public BatteryReceiver batteryReceiver;

    /**
     * MMKV int key: this class treats 0 (the default) as never cleaned and 1 as a state that
     * triggers a refresh, and writes 2 when the clean hint starts or the clean button is tapped,
     * which stops both checks in checkJunkRefresh.
     */
    public static String PREF_FIRST_CLEAN_FINISH = "is_first_clean_finish";

    /**
     * MMKV boolean key, true by default; while true, initView schedules the scroll hint, and
     * showSlipperyHint writes false when the lock card already fits on screen.
     */
    public static String PREF_FIRST_SLIPPERY = "first_slippery";

    /**
     * Time in ms of the back press that opened the current two-second exit window.
     */
    public long lastBackPressTime;

    /**
     * Single animator for the junk bar: animateProgress cancels and replaces it, code 1 starts it
     * only when null, and onDestroy cancels it.
     */
    public ValueAnimator progressAnimator;

    /**
     * Visible only while no CPU scan time is stored (the stored time is 0).
     */
    public OvalImageView cpuPoint ;
    public TextView junkSizeText;
    public int tempPercent = 0;
    public int statusCode;


    public DrawerLayout drawerLayout;
    /**
     * Created on first use from the drawer and reused afterwards, with this activity as its
     * callback.
     */
    public ScoreDialog scoreDialog;

    /**
     * Called from onResume. The two checks are independent and both read the same flag. With flag
     * 1 and a finished scan it posts a refresh after 1 s. With flag 0 and no write permission it
     * posts a rescan after 1 s. With flag 2 neither runs. Posting on junkLayout runs the runnable
     * on the UI thread.
     */
    public void checkJunkRefresh() {
        //清理完成以后返回重新刷新垃圾数据
        if(MmkvStore.getInt(PREF_FIRST_CLEAN_FINISH, 0) == 1 && junkReady) {
            HomeRefreshRunnable postRunnable = new HomeRefreshRunnable(this);
            junkLayout.postDelayed(postRunnable, 1000);
        }
        //尚未清理过且没有存储权限
        if(MmkvStore.getInt(PREF_FIRST_CLEAN_FINISH, 0) == 0 && !SystemUtils.hasPermission(
                getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            HomeRescanRunnable runnable = new HomeRescanRunnable(this);
            junkLayout.postDelayed(runnable, 1000);
        }
    }

    /**
     * true gives the red "needs cleaning" look and false the teal one; initView passes true on
     * both permission branches, and code 3 switches to false once storage figures are shown.
     */
    public void updateJunkState(boolean junkNeedsClean) {
        Resources resources = getResources();
        if(junkNeedsClean) {
            junkBar.setColor(resources.getColor(R.color.color_F55F5F));
            cleanButton.setBackgroundResource(R.drawable.shape_12_clean);
            cleanButton.setTextColor(Color.parseColor("#194B6B"));
            junkIcon.setImageResource(R.drawable.ic_junk_red);
        } else {
            junkBar.setColor(resources.getColor(R.color.color_22D0D1));
            cleanButton.setBackgroundResource(R.drawable.shape_12_clean2);
            cleanButton.setTextColor(resources.getColor(R.color.color_22D0D1));
            junkIcon.setImageResource(R.drawable.ic_junk_green);
        }
    }

    /**
     * Exit needs two presses within 2000 ms. Example: lastBackPressTime 0 and a press at 10000
     * gives a toast and stores 10000; a press at 11500 (diff 1500) exits; a press at 12100 instead
     * (diff 2100) shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if(System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastHelper.showShort(getString(R.string.double_click_to_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_home;
    }

    public ObjectAnimator slipperyAnimator;

    /**
     * Rebuilds the activity so views reload strings in the new language; it only fires because
     * initView registers on the default EventBus.
     */
    @Subscribe
    public void event(LanguageChangedEvent message) {
        recreate();
    }

    /**
     * Starts a new thread on every onResume, so each resume runs its own lock-count job.
     */
    public void startBackgroundLoad() {
        new Thread(new HomeLockCountRunnable(this)).start();
    }

    @Override
    public void initParams(Bundle arguments) {
        setStatusBarStyle(0);
    }

    /**
     * Reads the lock card's on-screen top and shows the bouncing arrow only if the card's bottom
     * edge is past the screen height. Example: top 1800 + height 300 = 2100 > 1920 shows it. The
     * arrow rises 12 dp and returns over 800 ms; repeat count 2 plays it 3 times (2.4 s). If the
     * card already fits, the hint is marked as seen so initView stops scheduling it.
     */
    public void showSlipperyHint() {
        // 获取应用锁卡片的位置
        int[] location = new int[2];
        lockLayout.getLocationOnScreen(location);
        int top = location[1];
        if(top + lockLayout.getHeight() > SystemUtils.getScreenHeight()) {
            slipperyIcon.setVisibility(View.VISIBLE);
            slipperyAnimator = ObjectAnimator.ofFloat(slipperyIcon, "translationY", 0,  -SystemUtils.dpToPx(12),0);
            slipperyAnimator.setDuration(800);
            slipperyAnimator.setRepeatCount(2);
            slipperyAnimator.addListener(new HomePanelAnimEndListener(this));
            slipperyAnimator.start();
        } else {
            MmkvStore.setBoolean(PREF_FIRST_SLIPPERY, false);
        }
    }

    public void startCleanHint() {
        if(cleanAnimator != null) {
            return;
        }
        // Writing 2 here means later resumes no longer schedule a refresh or rescan from
        // checkJunkRefresh.
        MmkvStore.setInt(PREF_FIRST_CLEAN_FINISH, 2);
        // CycleInterpolator(4) yields a sine between -1 and 1 four times over 1000 ms, so
        // translationX swings between -5 dp and +5 dp four times per run.
        cleanAnimator = ObjectAnimator.ofFloat(cleanButton, "translationX", 0, SystemUtils.dpToPx(5));
        cleanAnimator.setDuration(1000);
        cleanAnimator.setInterpolator(new CycleInterpolator(4));
        cleanAnimator.addListener(new HomeRepeatAnimListener(this));
        cleanAnimator.start();
    }

    /**
     * animationStopped is set before cancel because cancel dispatches the animator's cancel and
     * end callbacks to its listeners, so the repeat listener already sees true when notified.
     */
    public void stopCleanHint() {
        animationStopped = true;
        if(cleanAnimator != null) {
            cleanAnimator.cancel();
        }
    }

    /**
     * Bands: up to 40 is normal (teal), 41 to 60 is high (orange), above 60 is too high (red); for
     * example 55 gives the cpu_high text in orange. The formatted temperature is highlighted
     * inside the message.
     */
    public void updateCpuText() {
        if(tempShown) {
            return;
        }
        tempShown = true;
        String temperatureText = getString(R.string.template_size, temperature);
        if(temperature <= 40) {
            String message = getString(R.string.cpu_normal, temperatureText);
            cpuText.setText(SystemUtils.highlightText(message, temperatureText, this, R.color.color_22D0D1));
        } else if(temperature > 60) {
            String message = getString(R.string.cpu_too_high, temperatureText);
            cpuText.setText(SystemUtils.highlightText(message, temperatureText, this, R.color.color_F55F5F));
        } else {
            String message = getString(R.string.cpu_high, temperatureText);
            cpuText.setText(SystemUtils.highlightText(message, temperatureText, this, R.color.color_FFC195));
        }
    }

    /**
     * Called on every resume. A stored scan time of 0 means no CPU scan yet, so the dot shows.
     * Within 5 minutes (300000 ms) of the last scan, the stored temperature is reused: for
     * example, a scan 3 minutes ago shows its cached value. Otherwise the system reading is used.
     * A reading of 0 falls back to the battery broadcast.
     */
    public void refreshTemperature() {
        tempShown = false;
        if(MmkvStore.getLong(ResultActivity.lastCpuTimeKey,0) == 0){
            cpuPoint.setVisibility(View.VISIBLE);
        }else {
            cpuPoint.setVisibility(View.GONE);
        }
        //5分钟以内不重复扫描
        if(System.currentTimeMillis() - MmkvStore.getLong(ResultActivity.lastCpuTimeKey,0) < 5 * 60 * 1000){
            temperature = MmkvStore.getInt(ResultActivity.lastCpuTemplateKey,0);
            updateCpuText();
        }else{
            //获取本地的温度
            temperature = ThermalUtils.getTempBySys(getApplicationContext());
            if(temperature == 0) {
                if(batteryReceiver == null) {
                    // 如果直接从系统文件中获取温度失败,获取电池的温度
                    batteryReceiver = new BatteryReceiver();
                    // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
                    // current battery state promptly as well as later changes.
                    IntentFilter intentFilter  = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    registerReceiver(batteryReceiver, intentFilter);
                }
            } else {
                updateCpuText();
            }
        }
    }

    /**
     * Capacity is a 0 to 100 percent value. Below 20 is red, 20 to 89 is orange, 90 and above is
     * teal; for example 85 gives orange. The bar animation is posted so it runs after the view is
     * laid out.
     */
    public void refreshBattery() {
        // power
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        int power = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        powerText.setText(getString(R.string.electricity) + "：" + power + "%");
        if(power < 20) {
            powerBar.setColor(getResources().getColor(R.color.color_F55F5F));
        } else if(power < 90) {
            powerBar.setColor(getResources().getColor(R.color.color_FFC195));
        } else {
            powerBar.setColor(getResources().getColor(R.color.color_22D0D1));
        }
        //执行动画
        powerBar.post(new HomePrimaryProgressRunnable(this, power));
    }

    /**
     * Total RAM is cached in MMKV under "all_ram"; a decode exception or a stored 0 makes it read
     * the system total and store it. Used is total minus availMem. Example: total 4000000000 and
     * available 1000000000 give used 3000000000 and 75 percent, which is orange. Below 50 is teal
     * and 90 or above is red.
     */
    public void refreshMemory() {
        //总共的ram也就是总内存
        long allRam = 0;

        try {
            allRam = MMKV.defaultMMKV().decodeLong("all_ram",0);
        }catch (Exception e){
            allRam = SystemUtils.getTotalMemory();
            MMKV.defaultMMKV().encode("all_ram",allRam);
        }
        if(allRam == 0){
            allRam = SystemUtils.getTotalMemory();
            MMKV.defaultMMKV().encode("all_ram",allRam);
        }
        //总内存 - 剩余内存 availMem = 使用内存
        ActivityManager activityManager = (ActivityManager) MainApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long usedRam = allRam - memoryInfo.availMem;
        // The cast to float makes the division fractional before scaling to a percent, since both
        // operands are long.
        int usePercent = (int) Math.round((float) usedRam / allRam * 1.0 * 100.0);
        ramText.setText(getString(R.string.ram) + "：" + SystemUtils.formatSize(usedRam) + "/" + SystemUtils.formatSize(allRam));
        if(usePercent < 50) {
            boostBar.setColor(getResources().getColor(R.color.color_22D0D1));
        } else if(usePercent < 90) {
            boostBar.setColor(getResources().getColor(R.color.color_FFC195));
        } else {
            boostBar.setColor(getResources().getColor(R.color.color_F55F5F));
        }
        //执行动画
        boostBar.post(new HomeSecondaryProgressRunnable(this, usePercent));
    }

    //版本号
    public AppCompatTextView versionText;

    /**
     * Registers on the EventBus first, because the code-3 post near the end of this method must
     * reach this activity's own handler. It then binds the views used by the refresh methods and
     * event handler, sizes the drawer and sliding panel, and picks between the junk view and the
     * no-permission view.
     */
    @Override
    public void initView(View contentView) {
        EventBus.getDefault().register(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_root_layout);
        //左侧菜单按钮
        RelativeLayout head_start = (RelativeLayout) findViewById(R.id.head_back);
        // The header buttons, cards and drawer items all route through this activity's onClick.
        head_start.setOnClickListener(this);
        ImageView iv_start = (ImageView) findViewById(R.id.head_left_iv);
        iv_start.setImageResource(R.drawable.ic_list);
        //右边按钮
        RelativeLayout head_end_layout = (RelativeLayout) findViewById(R.id.head_right_layout);
        head_end_layout.setVisibility(View.VISIBLE);
        head_end_layout.setOnClickListener(this);
        lockIcon = (ImageView) findViewById(R.id.head_right_iv);
        lockIcon.setImageResource(R.drawable.ic_applock);
        ConstraintLayout early;
        //垃圾
        early = (ConstraintLayout) findViewById(R.id.home_junk_layout);
         junkBar = (CustomizeBar) findViewById(R.id.home_junk_bar);
         powerBar = (CustomizeBar) findViewById(R.id.home_power_bar);
         boostBar = (CustomizeBar) findViewById(R.id.home_boost_bar);
         junkSizeText = (TextView) findViewById(R.id.home_junk_size);
         powerText = (TextView) findViewById(R.id.home_power_tv);
         ramText = (TextView) findViewById(R.id.home_boost_tv);
         cpuText = (TextView) findViewById(R.id.home_cpu_content);
         TextView notificationText = (TextView) findViewById(R.id.home_nc_content);
         lockText = (TextView) findViewById(R.id.home_lock_content);
         powerLayout = (ConstraintLayout) findViewById(R.id.home_power_layout);
         boostLayout = (ConstraintLayout) findViewById(R.id.home_boost_layout);
         cpuLayout = (ConstraintLayout) findViewById(R.id.home_cpu_layout);
         notificationLayout = (ConstraintLayout) findViewById(R.id.home_nc_layout);
         notificationText = (TextView) findViewById(R.id.home_nc_content);
         junkIcon = (ImageView) findViewById(R.id.home_ic_junk);
         slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.home_sliding);
         slipperyIcon = (ImageView) findViewById(R.id.home_slippery);
         cleanButton = (TextView) findViewById(R.id.home_clean);
         junkFoundText = (TextView) findViewById(R.id.home_junk_found);
         appLayout = (ConstraintLayout) findViewById(R.id.home_app_layout);
         lockLayout = (ConstraintLayout) findViewById(R.id.home_lock_layout);
         cpuPoint = (OvalImageView) findViewById(R.id.home_cpu_point);
         junkLayout = (LinearLayout) findViewById(R.id.home_junk);
         junkNoPermissionLayout = (LinearLayout) findViewById(R.id.home_junk_no_permission);
        powerLayout.setOnClickListener(this);
        boostLayout.setOnClickListener(this);
        cpuLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        slipperyIcon.setOnClickListener(this);
        appLayout.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        findViewById(R.id.home_bottom).setOnClickListener(this);
        // First-run only: schedules the scroll hint after 1 s and listens to panel slides.
        if(MmkvStore.getBoolean(PREF_FIRST_SLIPPERY, true)){
            slipperyIcon.postDelayed(new HomeStartScanRunnable(this), 1000);
            slidingPanel.addPanelSlideListener(new HomePanelListener(this));
        }

        final ViewGroup layout = (ConstraintLayout) findViewById(R.id.main_left_include);
        //获取屏幕的宽度
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        //通过获取默认的屏幕的宽度和高
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        DrawerLayout.LayoutParams params =
                (DrawerLayout.LayoutParams) layout.getLayoutParams();
        //计算屏幕的左边菜单宽度
        params.width = (int) (screenWidth * 2.5f / 3.5f);
        layout.setLayoutParams(params);

        // Version
        versionText = (AppCompatTextView) findViewById(R.id.home_start_app_version_tv);
        String version = "1.0.0";
        versionText.setText(getString(R.string.home_start_app_version_tv_str, version));

        // Click language
        findViewById(R.id.home_start_app_language_tv).setOnClickListener(this);

        // Click score
        findViewById(R.id.home_start_app_score_tv).setOnClickListener(this);

        // Click privacy
        findViewById(R.id.home_start_app_privacy_tv).setOnClickListener(this);

        //垃圾page  sliding
        int screenHeight = SystemUtils.getScreenHeight();
        int bottomHeight = SystemUtils.dpToPx(190);
        int statusBarHeight = 0;
        Resources mRes = MainApplication.instance.getResources();
        // Reads the platform's status-bar height dimension by name.
        int resId = mRes.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = mRes.getDimensionPixelSize(resId);
        int headHeight = SystemUtils.dpToPx(56);

        // The panel fills what is left below the 56 dp header and status bar, with 190 dp kept for
        // the bottom area. Example: screen 2340 px at density 3 with a 72 px status bar gives 2340
        // - (570 + 72 + 168) = 1530.
        int panelHeight = screenHeight - (bottomHeight + statusBarHeight + headHeight);
        slidingPanel.setPanelHeight(panelHeight);

        // Without write permission the no-permission layout replaces the junk view; both branches
        // start in the red state.
        if(!SystemUtils.hasPermission(
                getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            junkLayout.setVisibility(View.INVISIBLE);
            junkNoPermissionLayout.setVisibility(View.VISIBLE);
            updateJunkState(true);
        } else {
            junkLayout.setVisibility(View.VISIBLE);
            junkNoPermissionLayout.setVisibility(View.INVISIBLE);
            updateJunkState(true);

            {
                JunkManager junkManager = JunkManager.getInstance();
                if(SystemUtils.hasPermission(
                        junkManager.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    long s = System.currentTimeMillis();
                    //缓存键为cl_ti_d  默认值为0
                    long cacheTime = MmkvStore.getLong("cl_ti_d", 0);
                    long t =  s- cacheTime;
                    //还存在于5分钟以内
                    if (t <= 5 * 60 * 1000) {
                        //发送code为3的Message 通知扫描结束
                        junkManager.summary.code = 3;
                        junkManager.summary.size = 0;
                        EventBus.getDefault().post(junkManager.summary);
                    } else {
                        // appContext is assigned before the holder's instance is read, and a new
                        // search starts only if no scan is running.
                        JunkScanManager.appContext = junkManager.context;
                        boolean sanning = JunkScanManager.InstanceHolder.instance.isSanning();
                        if (!sanning) {
                            junkManager.startSearch();
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner receiver so it can write temperature and call updateCpuText on this activity.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction()!=null&&intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
                // 获取电池的温度
                temperature = intent.getIntExtra("temperature", 0) / 10;
                updateCpuText();
            }

        }
    }

    /**
     * Runs on the main thread and ignores events once the activity is finishing. Code 1 is a scan
     * in progress: it shows the size so far and starts one 0 to 70 run over 5 s. Code 2 finishes
     * from the current progress to 100 in 800 ms. Code 4 restarts the scan view. Code 3 shows
     * storage usage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeSize event) {
        if(isFinishing()) {
            return;
        }
        int code = event.code;
        switch (code) {
            case 1:
                long size = event.size;
                junkSizeText.setText(SystemUtils.formatSize(size));
                if(progressAnimator == null) {
                    // Skipped when an animator already exists, so repeated code-1 events do not
                    // restart the bar.
                    animateProgress(0, 70, 5000);
                }
                break;
            case 2:
                junkSizeText.setText(SystemUtils.formatSize(event.size));
                // An end of 100 is what makes animateProgress attach the junk-found listener.
                animateProgress(junkBar.getProgress(), 100,800);
                break;
            case 4:
                junkFoundText.setText(getString(R.string.junk_scanning));
                junkLayout.setVisibility(View.VISIBLE);
                junkNoPermissionLayout.setVisibility(View.INVISIBLE);
                updateJunkState(true);
                // Cleared so checkJunkRefresh does not schedule a refresh mid-scan.
                junkReady = false;
                animateProgress(0, 70, 5000);
                break;
            case 3:
                // These statics are summed with += below, so they are reset first to keep repeated
                // code-3 events from accumulating.
                StorageUtils.totalSize = 0L;
                StorageUtils.usedSize = 0L;
                StorageUtils.freeSize = 0L;
                StorageUtils.cacheSize = 0L;

                // A labelled block lets a missing volume list jump past both the volume loop and
                // the cap at its end, leaving only the data-partition figures.
                storageScan:
                {
                    try {
                        // The data partition's figures seed both sums before volumes are added.
                        File path = Environment.getDataDirectory();
                        StorageUtils.usedSize = StorageUtils.getUsedBytes(path.getPath());
                        StorageUtils.freeSize = StorageUtils.getTotalBytes(path.getPath());
                        StorageUtils.cacheSize += StorageUtils.freeSize;
                        StorageUtils.totalSize += StorageUtils.usedSize;

                        Object[] list = null;
                        Context mContext = MainApplication.instance.getApplicationContext();
                        if (mContext != null) {
                            StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
                            if (mStorageManager != null) {
                                try {
                                    // getVolumeList is looked up by reflection; any failure is
                                    // printed and leaves list null.
                                    Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
                                    list = (Object[]) getVolumeList.invoke(mStorageManager);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // 获取不到存储卷时跳过下面的修正
                        if (list == null) {
                            break storageScan;
                        }
                        for (Object volume : list) {
                            String mPath = "";
                            try {
                                Method getPath = volume.getClass().getMethod("getPath");
                                mPath = (String) getPath.invoke(volume, new Object[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            long total = StorageUtils.getUsedBytes(mPath);
                            long available = StorageUtils.getTotalBytes(mPath);

                            // isEmulated, isRemovable and getPath are read by reflection; a
                            // failure is printed and leaves the default (false or an empty path).
                            boolean internal_memory = false;
                            try {
                                Method getState = volume.getClass().getMethod("isEmulated");
                                internal_memory = (boolean) getState.invoke(volume, new Object[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // An emulated volume is added only if its size differs from the data
                            // partition's and its used bytes differ by more than 500 MiB
                            // (524288000 bytes), so a volume reporting the same numbers as /data
                            // is not counted twice.
                            if (internal_memory) {
                                if (available != StorageUtils.freeSize) {
                                    if (Math.abs(total - StorageUtils.usedSize) > 500 * 1024 * 1024) {
                                        StorageUtils.totalSize += total;
                                        StorageUtils.cacheSize += available;
                                    }
                                }
                            } else {
                                boolean removable = false;
                                try {
                                    Method isRemovable = volume.getClass().getMethod("isRemovable");
                                    removable = (boolean) isRemovable.invoke(volume, new Object[0]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Non-emulated volumes are added the same way whether removable or
                                // not.
                                if (removable) {
                                    StorageUtils.totalSize += total;
                                    StorageUtils.cacheSize += available;
                                } else {
                                    StorageUtils.totalSize += total;
                                    StorageUtils.cacheSize += available;
                                }
                            }

                        }
                        // For the manufacturer string tested here, the /system partition's size is
                        // added to cacheSize as well.
                        if (Build.MANUFACTURER.equals("Xiaomi")) {
                            long xiaomiTest = StorageUtils.getTotalBytes("/system");
                            StorageUtils.cacheSize += xiaomiTest;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 已用空间不超过总空间
                    // totalSize sums the used bytes (getUsedBytes) and cacheSize the volumes'
                    // sizes (getTotalBytes), so used is capped at 99% of the size. For example,
                    // 64000000000 gives 63360000000, which shows as 99%.
                    if (StorageUtils.cacheSize < StorageUtils.totalSize) {
                        StorageUtils.totalSize = StorageUtils.cacheSize  - StorageUtils.cacheSize /100;
                    }
                }
                // Here avail takes the summed size and total the smaller of the summed used bytes
                // and avail, so the percent stays within 0..100. If avail is 0, the division is
                // 0/0 = NaN and Math.round gives 0.
                long avail = StorageUtils.cacheSize;
                long total = StorageUtils.totalSize > avail ? avail
                        : StorageUtils.totalSize;
                double rate = total / (avail * 1D);
                int percent =(int)Math.round(rate  * 100D);
                // Shows used over size, then switches the card to the teal state with the storage
                // label.
                junkSizeText.setText(SystemUtils.formatSize(total) + " / " + SystemUtils.formatSize(avail));
                junkFoundText.setText(getString(R.string.storage_space));
                updateJunkState(false);
                // Posted so the bar update runs after the current layout pass.
                junkBar.post(new ProgressUpdateRunnable(this, (percent)));
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here and set in onResume, so resumed is true only between those two callbacks.
        this.resumed = false;
    }

    @Override
    public void onResume(){
        // Each resume re-runs the junk check, the memory, battery and temperature reads and the
        // lock count, in that order.
        super.onResume();
        resumed = true;
        checkJunkRefresh();

        refreshMemory();
        refreshBattery();
        refreshTemperature();
        startBackgroundLoad();
    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()) {
            case R.id.home_power_layout:

                i = new Intent(this, KeepPowerActivity.class);
                startActivity(i);
                break;
            case R.id.home_boost_layout:
                i = new Intent(this, QuickenActivity.class);
                startActivity(i);
                break;
            case R.id.home_cpu_layout:
                i = new Intent(this, CuCoActivity.class);
                startActivity(i);
                break;
            case R.id.home_nc_layout:
                i = NotificationActivity.createIntent(this);
                startActivity(i);
                break;
            case R.id.home_app_layout:
                i = new Intent(this, AppManagerActivity.class);
                startActivity(i);
                break;
            case R.id.home_lock_layout:
                // Delegates to the header lock button so both entry points share one routing rule.
                findViewById(R.id.head_right_layout).performClick();
                break;
            case R.id.home_clean:
                // Writing 2 stops the junk checks in checkJunkRefresh, and stopping the hint
                // prevents further shakes.
                MmkvStore.setInt(PREF_FIRST_CLEAN_FINISH, 2);
                stopCleanHint();
                i = new Intent(this, RuCerActivity.class);
                startActivity(i);
                break;
            //侧边导航相关
            case R.id.head_right_layout:
                i = new Intent();
                // If either the password or the locked answer is empty, setup is incomplete and
                // the guide opens; otherwise the check screen opens.
                if (TextUtils.isEmpty(SystemUtils.getPassword()) || TextUtils.isEmpty(SystemUtils.getLockedAnswer())) {
                    i.setClass(this, LockGuideActivity.class);
                } else {
                    i.setClass(this, CheckIngActivity.class);
                }
                startActivity(i);
                break;
            case R.id.home_start_app_language_tv:
                startActivity(LanguageActivity.createIntent(this));
                drawerLayout.closeDrawers();
                break;
            case R.id.home_start_app_score_tv:
                if(scoreDialog == null){
                    scoreDialog = new ScoreDialog();
                    scoreDialog.callback = this;
                }
                // The dialog's toString serves as its fragment tag.
                scoreDialog.show(getSupportFragmentManager(),scoreDialog.toString());
                drawerLayout.closeDrawers();
                break;
            case R.id.home_start_app_privacy_tv:
                startActivity(PrivacyWebActivity.createIntent(this));
                drawerLayout.closeDrawers();
                break;
            case R.id.head_back:
                drawerLayout.openDrawer(Gravity.START);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus so no language or scan events reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // The receiver is non-null only if refreshTemperature registered it, and unregistering an
        // unregistered receiver would throw.
        if(batteryReceiver!=null){
            unregisterReceiver(batteryReceiver);
        }
        if(progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @Override
    public void startScore() {
        try {
            // Opens the market URI for this package, pinned to the store app's browser activity;
            // if that app is missing, startActivity throws and the exception is only printed.
            Uri uri = Uri.parse("market://details?id=" + MainApplication.instance.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScoreFeedBack(StarRating starRating) {
        // Hands the chosen star rating to the feedback screen.
        Intent intent = ScoreActivity.createIntent(HomeActivity.this, starRating);
        startActivity(intent);
    }

    public void animateProgress(int start, int end, long duration) {
        // The old animator is cancelled first so two animators never push values into the junk bar
        // at once.
        if(progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        progressAnimator = ValueAnimator.ofInt(start, end);
        HomeProgressAnimUpdater homeProgressAnimUpdater = new HomeProgressAnimUpdater(this);
        progressAnimator.addUpdateListener(homeProgressAnimUpdater);
        progressAnimator.setDuration(duration);
        // Only runs that end at 100 get the junk-found listener, so the 0 to 70 scanning runs
        // never trigger it.
        if(end == 100) {
            HomeJunkFoundListener homeJunkFoundListener = new HomeJunkFoundListener(this);
            progressAnimator.addListener(homeJunkFoundListener);
        }
        progressAnimator.start();
    }
}
