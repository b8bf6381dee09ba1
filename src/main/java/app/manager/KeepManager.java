/*
 * Builds a name-sorted list of installed user apps for the keep flow and opens the system
 * app-details screen for a chosen app. getElectricityApps first gathers packages to hide (config
 * lists, the default launcher, input methods, browsers) and then filters installed packages by
 * their flags. Apps outside the white list and the VPN set get type 2, and labels are filled in
 * before sorting. startKeepService enables KeepService, runs a six-second progress animation on
 * the listener and posts timeoutTask on handler. Either the timeout, through message 100 to
 * EndHandler, or a StopReceiver broadcast ends the run by calling the listener's onEnd.
 */
package app.manager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import app.keep.cover.CompletionCallback;
import app.keep.cover.ProgressUpdateListener;
import app.model.AppInfo;

import clean.phone.titusclean.application.function.keep.manager.KeepService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeepManager {

    /**
     * Shared instance created lazily by getInstance; the constructor is public, so other instances
     * can still be made.
     */
    public static KeepManager instance;

    /**
     * Passed to startActivityForResult, so the calling activity can recognise the result of the
     * app-details screen by this code.
     */
    public static int requestCode = 1234;

    // 默认忽略的浏览器
    public static final HashSet<String> browserPackages = new BrowserPackages();

    public static final HashSet<String> vpnPackages = new VpnPackages();


    public StopReceiver stopReceiver;

    /**
     * Posted on handler by startKeepService and removed by StopReceiver; when it runs, it sends
     * message 100 to handler.
     */
    public Runnable timeoutTask = new MessageRunnable(this);

    public EndHandler handler;

    /**
     * Static accessor that MessageRunnable uses to reach handler at run time, so a handler set
     * later is still picked up.
     */
    public static EndHandler getHandler(KeepManager keepManager) {
        return keepManager.handler;
    }

    public static Runnable getTimeoutTask(KeepManager keepManager) {
        return keepManager.timeoutTask;
    }

    /**
     * Checks once without the lock and again inside it, so a thread that waited on the lock does
     * not replace an instance another thread already created.
     */
    public static KeepManager getInstance() {

        if (instance == null) {
            synchronized (KeepManager.class) {
                if (instance == null) instance = new KeepManager();
            }
        }

        return instance;
    }

    /**
     * When non-null it must be a CompletionCallback, because startKeepService, EndHandler and
     * StopReceiver all cast it; when null, the animation and the onEnd calls are skipped.
     */
    public KeepListener listener;

    public KeepManager() {

    }

    /**
     * Opens the details page of this app itself; NEW_TASK lets the settings screen start as its
     * own task.
     */
    public static void openSettings(Activity activity) {

           Intent localIntent = new Intent();
           localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//0x10000000
           localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
           Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
           localIntent.setData(uri);//packageName参数
           activity.startActivity(localIntent);

    }

    /**
     * Returns the listable apps sorted by label, each with pkgName, name and type set, where type
     * 2 marks apps outside the white list and VPN set.
     */
    public List<AppInfo> getElectricityApps(Context context) {

        final Set<String> ignores = new HashSet<String>();

        ignores.addAll(WhiteListConfig.getIgnore_NoShow_Pkg());//    清理完就无法显示在列表的包名


        ignores.addAll(WhiteListConfig.getMustIgnoreSysPkg());//   敏感应用包名

        // 获取当前的默认桌面
        String defaultHomePackageName = null;
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo resolveInfo = context.getPackageManager()//com.android.internal.app.ResolverActivity
                    .resolveActivity(intent, 0);//名称是android的伪应用解析泄露出的桌面

            // 可能无法找到桌面
            if (resolveInfo != null && resolveInfo.activityInfo != null && !resolveInfo.activityInfo.packageName.equals("android")) {
                defaultHomePackageName = resolveInfo.activityInfo.packageName;
            }
        }
        if (defaultHomePackageName != null) {
            ignores.add(defaultHomePackageName);
        }

        // A failure here only means no input method is hidden; the rest of the list is still
        // built.
        try {
            //输入法
            InputMethodManager imManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> list = imManager.getInputMethodList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    InputMethodInfo mcInfo = list.get(i);
                    ignores.add(mcInfo.getPackageName());
                }
            }
        } catch (Exception e) {
        }

        // 浏览器
        ignores.addAll(browserPackages);

        final HashMap<String, AppInfo> appInfoMap = new HashMap<String, AppInfo>();
        List<AppInfo> apps = null;
        try {
            apps = new ArrayList<>();

            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);//获取所有已安装应用
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                // All three flags must be clear: for example, a user app that was force-stopped
                // has FLAG_STOPPED set and is left out, as is any system app, updated or not.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0//非系统应用
                        && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0//非更新过的系统应用
                        && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0//未被强制停止
                        ) {

                    AppInfo appInfo = new AppInfo();
                    appInfo.pkgName = packageInfo.packageName;
                    apps.add(appInfo);

                }
            }
        } catch (Exception e) {

        }

        if (apps == null) {
            return new ArrayList<AppInfo>();
        }
        // The names are copied out because apps is cleared and then refilled with the final
        // entries.
        String[] pkgList = new String[apps.size()];
        for (int i = 0; i < pkgList.length; i++) {
            pkgList[i] = apps.get(i).getPkgName();
        }

        // Copied into a new set so that adding vpnPackages does not change the list held by
        // WhiteListConfig.
        final Set<String> whiteList = new HashSet<String>(WhiteListConfig.getInstance(context).getWhiteList());
        whiteList.addAll(vpnPackages);

        // Packages in ignores are dropped entirely, while white-listed ones stay in the list and
        // only keep type 0.
        for (String pkg : pkgList) {
            if (!ignores.contains(pkg)) {

                AppInfo appInfo = new AppInfo();
                appInfo.pkgName = pkg;

                // For example, a white-listed package keeps the default type 0, while any other
                // package gets type 2.
                if (whiteList.contains(pkg)) {
                    // 白名单里的永不清理
                } else {
                    appInfo.type = 2;
                }

                // Keyed by package name, so a package appearing twice yields a single entry.
                appInfoMap.put(pkg, appInfo);
            }
        }

        // The list is emptied and refilled from appInfoMap, so only ignore-filtered entries with
        // labels are returned.
        apps.clear();

        // 取应用名称
        final PackageManager pm = context.getPackageManager();
        for (final String key : appInfoMap.keySet()) {
            AppInfo appInfo = appInfoMap.get(key);
            String appName = appInfo.getPkgName();
            // If the package is gone by now, NameNotFoundException leaves the package name as the
            // display name.
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(appInfo.getPkgName(),
                        PackageManager.GET_META_DATA);
                appName = pm.getApplicationLabel(applicationInfo).toString();
            } catch (PackageManager.NameNotFoundException e) {
                appName = appInfo.getPkgName();
            }
            appInfo.name = appName;

            apps.add(appInfo);
        }

        // 排序
        Collections.sort(apps, new NameComparator(this));

        return apps;
    }

    public interface KeepListener {
    }

    /**
     * Enables KeepService first, then starts the progress animation and the timeout, and then
     * opens the target app's details page. If handler is null, no timeout is posted, and the run
     * ends only through StopReceiver.
     */
    public void startKeepService(final Activity activity, final AppInfo appInfo) {
        KeepService.setCando(activity.getApplicationContext(),true);

        if (listener != null) {
            CompletionCallback callback = (CompletionCallback) listener;
            // Counts from 0 to 100 over 6000 ms, the same length as the timeout, so the bar
            // reaches 100 when the timeout fires.
            callback.cover.progressAnimator = ValueAnimator.ofInt(0,100);
            callback.cover.progressAnimator.addUpdateListener(new ProgressUpdateListener(callback));
            callback.cover.progressAnimator.setDuration(6*1000);
            callback.cover.progressAnimator.start();
        }
        // 实现超时任务
        if (this.handler != null) {
            // 1000 * 6 = 6000 ms, matching the animation duration.
            long pageshowtime = 1000 * 6l;
            this.handler.postDelayed(this.timeoutTask, pageshowtime);
        }

        String packageName = appInfo.getPkgName();
        Intent intent = new Intent();
        // NO_ANIMATION together with overridePendingTransition(0, 0) removes the transition into
        // and out of the settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                |Intent.FLAG_ACTIVITY_NO_ANIMATION);//0x20000000|0x00010000
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);

        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }


    /**
     * Uses Handler's default constructor, so it runs on the looper of the thread that creates it;
     * only message 100 has an effect.
     */
    public class EndHandler extends Handler {

        public EndHandler(NameComparator nameComparator) {

        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case 100:
                    if (listener != null) {
                        CompletionCallback callback = (CompletionCallback) listener;
                        callback.onEnd();
                    }
                    break;
            }
        }

    }

    /**
     * Ends a run early when its broadcast arrives, removing the pending timeout first so that task
     * is not run afterwards.
     */
    public class StopReceiver extends BroadcastReceiver {

        public StopReceiver(NameComparator nameComparator) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (handler != null) {
                handler.removeCallbacks(timeoutTask);
            }

            if (listener != null) {
                CompletionCallback callback = (CompletionCallback) listener;
                callback.onEnd();
            }
        }

    }

}
