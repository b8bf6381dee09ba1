/*
 * Watches which app is in the foreground and tells a listener when a package from the locked list
 * comes to the front. start() builds one shared instance, and its constructor registers a screen
 * receiver and loads the locked list. startLock() then, if permissions, a password and an answer
 * are set, refreshes the list and starts a thread that polls usage stats every 500 ms. The poller
 * writes currentApp, and the receiver copies it into screenOffApp when the screen turns off. On
 * unlock, showAfterScreenOff compares the two to show the lock again for the same app, and both
 * strings are volatile because the poller thread and the broadcast callback touch them from
 * different threads.
 */
package app.clean.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.util2.MmkvStore;

import clean.phone.titusclean.MainApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * AppLockManager 轮询前台应用，被锁定的应用启动时通知监听者
 */
public class AppLockManager {

    /**
     * Receives onAppLaunch when a locked package reaches the front and onAppExit when an unlocked
     * one does; while null, the foreground app is still tracked but nobody is told.
     */
    public AppLaunchListener listener;
    public ScreenReceiver screenReceiver;
    public UsageStatsManager usageStatsManager;
    /**
     * Package that was in front when the screen last turned off; it is set back to "n" after the
     * lock has been shown again, so one screen-off leads to at most one re-show.
     */
    public volatile String screenOffApp = "n";
    //存储当前在前台显示的app包名
    public volatile String currentApp = "none";

    /**
     * True only when the usage-access and overlay checks pass and both a stored password and a
     * stored answer are non-empty; startLock does nothing otherwise.
     */
    public boolean canLock(Context context){
        String lockdPassword = SystemUtils.getPassword();
        boolean canLock = SystemUtils.isStatAccessPermissionSet(context)
                && SystemUtils.canDrawOverlays(context)
                && !TextUtils.isEmpty(lockdPassword)
                && !TextUtils.isEmpty(SystemUtils.getLockedAnswer());

        return canLock;
    }

    /**
     * Field initializers run before this body, so lockedApps is already an empty list here even
     * though it is declared further down.
     */
    public AppLockManager() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.setPriority(Integer.MAX_VALUE);
            if (screenReceiver == null)
                screenReceiver = new ScreenReceiver();
            // Registered on the application object, so the receiver is not tied to any one screen.
            MainApplication.instance.registerReceiver(screenReceiver, intentFilter);

        //使用 UsageStatsManager
        usageStatsManager = (UsageStatsManager) MainApplication.instance.getSystemService(Context.USAGE_STATS_SERVICE);

        //更新要锁定的应用列表
        lockedApps.clear();
        lockedApps.addAll(SystemUtils.getListByString());


    }

    // Replaced whole by startLock, so the observer thread never reads a half-filled list.
    public volatile List<String> lockedApps = new ArrayList<>();

    public static AppLockManager instance; //单例

    /**
     * Creates the instance on the first call only; later calls return the same object without
     * re-reading the locked list.
     */
    public static AppLockManager start() {
        if (instance == null) {
            instance = new AppLockManager();
        }
        return instance;
    }

    public ObserverThread observerThread;

    /**
     * Can be called again to pick up an edited locked list; the observer thread is created only
     * the first time, so repeat calls never start a second poller.
     */
    public void startLock() {
        if (canLock(MainApplication.instance)) {
            lockedApps = new ArrayList<>(SystemUtils.getListByString());
                if (observerThread == null) {
                    observerThread = new ObserverThread();
                    observerThread.start();
                }
        }

    }

    public interface AppLaunchListener {
        void onAppExit();

        void onAppLaunch(String packageName);
    }


    class ObserverThread extends Thread {
        @Override
        public void run() {
            try {
                // The catch sits outside the loop, so an interrupt during the sleep or any
                // exception that escapes startObserveApp ends polling for good.
                while (true) {
                    startObserveApp();
                    Thread.sleep(500L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //在screen off的状态下展示 lock界面
    public void showAfterScreenOff() {
        boolean showAfterScreenOff = MmkvStore.getBoolean("lock_screen_off", true);
        // Re-shows the lock only if the screen-off setting is on (default true), the app in front
        // now is the one recorded at screen-off, and it is locked; e.g. screen off inside a locked
        // app, unlock, still in that app, and onAppLaunch fires again.
        if (showAfterScreenOff && screenOffApp.equals(currentApp) && lockedApps.contains(currentApp)) {
            if (listener != null) {
                listener.onAppLaunch(currentApp);
                screenOffApp = "n";
            }
        }
    }

    /*
     由 ObserverThread 每 500ms 调用一次
     */
    public void startObserveApp() {

        //每次都会查询最近5秒钟内使用app的信息
        long endTime = System.currentTimeMillis();//系统现在时间
        // Five-second window, e.g. at endTime 100000 the query covers 95000 to 100000 ms.
        long beginTime = endTime - 1000 * 5;//5秒前的时间
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);

        // 判断UsageStats是否为空
        if (!SystemUtils.isEmpty(stats)) {
            //循环翻阅 stats
            for (int i = stats.size() - 1; i >= 0; i--) {
                // Walks from the end of the returned list and stops at the first entry whose last
                // event is a move to the foreground, so that package becomes currentApp.
                UsageStats usageStats = stats.get(i);
                try {
                    //用反射拿到最后一次事件的类型
                    Field filed = usageStats.getClass().getDeclaredField("mLastEvent");
                    // Reads the hidden mLastEvent field by reflection; if it is missing or cannot
                    // be read, the exception is caught below and the loop goes on to the next
                    // entry.
                    Object o = filed.get(usageStats);
                    int event = (int) o;
                    if (event == 1) {
                        //1 表示移到前台
                        String packagename = usageStats.getPackageName();
                        // Listeners fire only when the foreground package changes, so a locked app
                        // staying in front is reported once, not every 500 ms.
                        if (!packagename.equals(currentApp)) {
                            if (lockedApps.contains(packagename)) {
                                if (listener != null) {
                                    listener.onAppLaunch(packagename);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onAppExit();
                                }
                            }
                        }
                        // 设置轮询的 current app
                        currentApp = packagename;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }



    /*
        在注册 ScreenReceiver之后, Android会自动调用ScreenReceiver的 onReceive();
    */
    public class ScreenReceiver extends BroadcastReceiver {

        /**
         * Screen-off records which app was in front; user-present, when the keyguard is dismissed,
         * checks whether that same app must be locked again. Screen-on needs no action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                //open
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //close
                screenOffApp = currentApp;
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //unlock
                showAfterScreenOff();
            }
        }
    }



}
