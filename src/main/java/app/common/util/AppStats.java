/*
 * Gathers static helpers that call Android package, storage, shell and binder APIs directly, or
 * read and write MmkvStore keys; the only shared state is lockController and the provider fields
 * that getInstance fills. App size work splits by API level: canComputeSize says whether
 * computeAppSize can run, and computeAppSize reports to its listener at once on O and above, or
 * later through StatsObserver below O. stripScanPath takes a root list like the one
 * getStoragePaths returns. getGidResult must be called off the main thread; it binds once, runs
 * the two private binder reads in turn and then unbinds.
 */
package app.common.util;

import android.app.PendingIntent;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.RemoteViews;

import app.clean.engine.CleanManager;
import app.clean.util.LockController;
import app.clean.util.SystemUtils;
import app.junk.apps.model.AppInfo;
import app.junk.listener.MarkerListener;
import app.junk.scan.AppInfoProvider;
import app.size.stats.StatsListener;
import app.size.stats.StatsObserver;
import app.util.BinderConnection;
import app.util.GidResult;
import app.util.MmkvStore;
import app.util2.TaskExecutor;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * App-wide helpers and shared state: installed apps and their sizes, file paths and patterns of
 * the junk scan, channel and report values, and the lock controller that the lock screen and the
 * lock overlay share.
 */
public class AppStats {

    /**
     * One controller for CheckIngActivity and the overlay of MainService.
     */
    public static LockController lockController;

    /**
     * Set by getInstance to the CleanManager's installedAppProvider; scheduler holds the same
     * object cast to AppInfoProvider.
     */
    public MarkerListener queueListener;
    public AppInfoProvider scheduler;

    /**
     * The scan engine's installed-app provider, as queue and scheduler.
     */
    public static AppStats getInstance() {
        // Each call builds a new AppStats, so two calls give different objects that share one
        // provider.
        AppStats stats = new AppStats();
        MarkerListener provider = getCleanManager().installedAppProvider;
        stats.queueListener = provider;
        // The cast requires the provider to also implement AppInfoProvider; otherwise getInstance
        // throws ClassCastException.
        stats.scheduler = (AppInfoProvider) provider;
        return stats;
    }

    public static CleanManager getCleanManager() {
        return CleanManager.getInstance(null);
    }

    // ---- threads

    public static void execute(Runnable task) {
        TaskExecutor.run(task);
    }

    public static void runOnMainThread(Runnable task) {
        // A new Handler on the main looper queues the task, so it runs later even when called from
        // the main thread, after the current message has finished.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void runCommand(String command) {
        try {
            // The command goes through sh -c, so pipes and other shell syntax work; waitFor then
            // blocks the caller until the shell exits.
            java.lang.Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
            process.waitFor();
        } catch (Exception e) {
            // Any failure, including interruption of waitFor, is only printed; the caller gets no
            // sign of it.
            e.printStackTrace();
        }
    }

    // ---- installed apps

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // Throws NameNotFoundException for a package that is not installed, which the catch
            // turns into null.
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDisplayName(String appName) {
        // Null becomes an empty string; otherwise leading and trailing white space is cut, so "
        // Foo " gives "Foo".
        return appName == null ? "" : appName.trim();
    }

    public static String getApkLabel(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // Null when the file is not a parseable APK, which the check below turns into a null
        // label.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        // The archive's ApplicationInfo has no source paths; setting both to the APK lets the
        // package manager load the label resource from that file.
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.publicSourceDir = apkPath;
        return pm.getApplicationLabel(info.applicationInfo).toString();
    }

    public static List<ApplicationInfo> getInstalledApps(Context context) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Drops every app with FLAG_SYSTEM, which includes updated system apps, and drops this
            // app itself.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !context.getPackageName().equals(info.packageName)) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * Below O sizes come from the package manager; from O on they need usage access.
     */
    public static boolean canComputeSize(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || SystemUtils.isStatAccessPermissionSet(context);
    }

    public static void computeAppSize(Context context, AppInfo appInfo, StatsListener listener) {
        // appInfo.appInfo must be set; its package name is the only input to both branches.
        String packageName = appInfo.appInfo.packageName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
                // Code, data and cache bytes are summed, for the current user on the default
                // internal volume.
                long size = stats.getAppBytes() + stats.getDataBytes() + stats.getCacheBytes();
                appInfo.size = size;
                appInfo.sizeText = SystemUtils.formatSize(size);
            } catch (Exception e) {
                // On failure, size and sizeText keep their old values, but the listener below is
                // still told.
                e.printStackTrace();
            }
            if (listener != null) {
                // On O and above, the listener is called at once on the calling thread, after the
                // query.
                listener.onComplete();
            }
        } else {
            try {
                // Below O, the hidden getPackageSizeInfo is found by reflection; StatsObserver
                // receives appInfo and listener, and the result arrives later through it.
                Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                method.invoke(context.getPackageManager(), packageName, new StatsObserver(appInfo, listener));
            } catch (Exception e) {
                // If the reflective call fails, nothing here calls the listener.
                e.printStackTrace();
            }
        }
    }

    // ---- files and patterns of the junk scan

    /**
     * The roots of the mounted storage volumes, the primary one first.
     */
    public static List<String> getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        // The primary external storage root goes first, so index 0 is always that volume.
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                // Null entries, as for a volume that is not available, are skipped.
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                // Each app-specific dir lies under its volume root, so cutting at /Android/data/
                // gives the root: /storage/ABCD-1234/Android/data/x/files becomes
                // /storage/ABCD-1234.
                int index = path.indexOf("/Android/data/");
                if (index > 0) {
                    path = path.substring(0, index);
                }
                // The primary root shows up again as the first app dir's volume; contains keeps it
                // from being listed twice.
                if (!paths.contains(path)) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    public static long getDirSize(String path) {
        File file = new File(path);
        // A missing path counts as 0 bytes, as does a directory whose listing fails.
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recurses into each child, so the result is the sum of all file lengths below the
                // path; directories themselves add nothing.
                size += getDirSize(child.getAbsolutePath());
            }
        }
        return size;
    }

    /**
     * The path below the scan root that it starts with, or the path itself under no root.
     */
    public static String stripScanPath(List<String> scanPaths, String path) {
        if (scanPaths != null && path != null) {
            // Roots are tried in list order and the first plain string prefix wins: the roots
            // [/storage/emulated/0] and the path /storage/emulated/0/DCIM/a.jpg give /DCIM/a.jpg.
            for (String root : scanPaths) {
                if (path.startsWith(root)) {
                    return path.substring(root.length());
                }
            }
        }
        return path;
    }

    public static boolean matches(String regex, String text) {
        // The pattern is compiled on every call and must match the whole text; a bad regex throws
        // PatternSyntaxException to the caller.
        return text != null && Pattern.compile(regex).matcher(text).matches();
    }

    /**
     * A rule key applies to a package when they are equal or the key is a pattern the package
     * matches.
     */
    public static boolean matchesRule(String packageName, String ruleKey) {
        if (packageName == null || ruleKey == null) {
            return false;
        }
        // Exact names match first, ignoring case; the regex test below is case-sensitive.
        if (packageName.equalsIgnoreCase(ruleKey)) {
            return true;
        }
        try {
            // A key such as com\.foo\..* matches com.foo.bar; a key that is not a valid regex
            // makes matches throw, and the catch turns that into false.
            return matches(ruleKey, packageName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the folder is one of the listed folders or, with includeChildren, lies below one.
     */
    public static boolean isInPathList(String path, List<String> paths, boolean includeChildren) {
        if (path == null || paths == null) {
            return false;
        }
        for (String item : paths) {
            // Case is ignored, and the added slash keeps siblings apart: /a/bc is not below /a/b,
            // while /a/b/c is, when includeChildren is true.
            if (path.equalsIgnoreCase(item) || (includeChildren && path.toLowerCase().startsWith(item.toLowerCase() + "/"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The public Download folder of a storage root, where APKs are put on purpose.
     */
    public static boolean isApkDirectory(String path) {
        // DIRECTORY_DOWNLOADS is "Download" and the test is case-sensitive, so
        // /storage/emulated/0/Download passes but the same path with a trailing slash does not.
        return path != null && path.endsWith("/" + Environment.DIRECTORY_DOWNLOADS);
    }

    // ---- foreground notification

    public static void bindClickIntent(Context context, Class<?> target, RemoteViews views, int requestCode, int viewId) {
        Intent intent = new Intent(context, target);
        // NEW_TASK lets the activity start from a notification view; CLEAR_TOP finishes any
        // activities above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_back_home", true);
        // Intents for the same target and request code give the same PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras rather than making a new one, so views that
        // share a target need different request codes to stay apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(viewId, pendingIntent);
    }

    // ---- channel and report values (kept in app.util.MmkvStore)

    public static int getCurrentDay() {
        // The day in the device's time zone as an int of the form yyyyMMdd, so later days give
        // larger numbers; Locale.US keeps the digits ASCII for parseInt.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    public static boolean isRequesting() {
        // False until the flag has been stored.
        return MmkvStore.getBoolean("local_report_data_9ecrz3tv", false);
    }

    public static long getFirstServerTime() {
        // 0 means no first server time has been stored yet.
        return MmkvStore.getLong("fir_ser_ti_sl2546", 0L);
    }

    public static void setFirstServerTime(long time) {
        MmkvStore.setLong("fir_ser_ti_sl2546", time);
    }

    public static long getServerTime() {
        return MmkvStore.getLong("la_ser_ti_sa_do", 0L);
    }

    public static void setServerTime(long time) {
        MmkvStore.setLong("la_ser_ti_sa_do", time);
    }

    /**
     * The time the install was first recorded, by the server's clock.
     */
    public static long getRecordedTime() {
        // Reads the same stored value as getFirstServerTime.
        return getFirstServerTime();
    }

    public static String getChannel() {
        // An empty string until setChannel has stored a channel.
        return MmkvStore.getString("chl_la", "");
    }

    public static void setChannel(String channel) {
        MmkvStore.setString("chl_la", channel);
    }

    public static String getSubChannel() {
        return MmkvStore.getString("sb_chl_la1290", "");
    }

    public static String getReportParam() {
        return MmkvStore.getString("ins_ref_asp22", "");
    }

    public static String getBaseParam() {
        // getBaseParam, getExtraParam and getOptionalParam read the same keys as getChannel,
        // getSubChannel and getReportParam.
        return getChannel();
    }

    public static String getExtraParam() {
        return getSubChannel();
    }

    public static String getOptionalParam() {
        return getReportParam();
    }

    /**
     * The advertising id and its limit flag from the Google Play services binder. Must not run on
     * the main thread; throws when the service is not there.
     */
    public static GidResult getGidResult(Context context) throws Exception {
        // Checked before any binding, so a main-thread call fails at once with
        // IllegalStateException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws NameNotFoundException when the Play Store package is absent, which ends the call
        // before any bind.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        BinderConnection connection = new BinderConnection();
        // The intent is pinned to the Play services package, so only that package's service can
        // answer it.
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // bindService returns false when no matching service exists; then nothing was bound and
        // nothing needs unbinding.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Advertising id service not found");
        }
        try {
            // Both reads use the one binder from the connection, and the finally unbinds even when
            // a read throws.
            IBinder binder = connection.getBinder();
            String id = readAdvertisingId(binder);
            boolean limited = readLimitFlag(binder);
            return new GidResult(id, limited);
        } finally {
            context.unbindService(connection);
        }
    }

    /**
     * Interface descriptor written as the token of each transaction; the remote side checks it
     * before it answers.
     */
    private static final String AD_ID_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private static String readAdvertisingId(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AD_ID_INTERFACE);
            binder.transact(1, data, reply, 0);
            // readException rethrows an exception sent back by the service before the reply is
            // read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels go back to the pool whether or not the transaction threw.
            reply.recycle();
            data.recycle();
        }
    }

    private static boolean readLimitFlag(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AD_ID_INTERFACE);
            data.writeInt(1);
            binder.transact(2, data, reply, 0);
            reply.readException();
            // Any nonzero int in the reply is read as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
