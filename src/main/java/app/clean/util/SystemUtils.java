/*
 * Static helpers for device checks, app listing, lock-list storage, size and pixel formatting,
 * app-icon bitmaps and HTTP response parsing. getRunningAppList collects candidate package names
 * and passes each through addUserApp, which keeps only non-system packages, then removes
 * duplicates. The lock list is a comma-joined string in MmkvStore under "lock_string":
 * getListByString and getLockApp read it, and setLocked writes it. buildCacheEntry builds a Volley
 * cache entry from response headers and turns date headers into epoch milliseconds through
 * parseHttpDate and createGmtDateFormat. Several methods read MainApplication.instance, so that
 * object must exist before they run; sizeFormat and density are static state that every caller
 * shares.
 */
package app.clean.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.info.AppInfo;
import app.quick.data.ScanResult;
import app.util2.MmkvStore;
import app.util2.image.BitmapCache;
import app.util2.image.ImageLoadCallback;

import app.permission.UsageAccess;

import clean.phone.titusclean.MainApplication;

import androidx.core.content.ContextCompat;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

public class SystemUtils {
    /**
     * Created lazily by whichever of formatSize ("0.0") or formatSizeDecimal ("###.0") runs first,
     * and then reused by both, so the first caller fixes the pattern for the rest of the process.
     */
    public static DecimalFormat sizeFormat;

    /**
     * Read by scaleToPx instead of the display metrics; MainApplication sets it at start.
     */
    public static float density;

    /**
     * Determines whether or not the specified list is empty.
     *
     * @return Returns true if the list is empty.
     */
    public static <E> boolean isEmpty(List<E> list) {
        // A null list counts as empty, so callers can pass a list that was never loaded without
        // checking it first.
        return list == null || list.size() == 0;
    }

    public static void logVerbose(String tag, String message) {
        // Logs only when the tag is loggable at the given priority, so the message string is still
        // built even when nothing is printed.
        if (Log.isLoggable(tag, 2)) {
            Log.v(tag, message);
        }
    }

    public static boolean canDrawOverlays(Context context) {
        int i = Build.VERSION.SDK_INT;
        // From API 23 the platform answers directly; below that the answer depends on the detected
        // vendor ROM, and any other ROM is treated as allowed.
        if (i >= 23) {
            if (Settings.canDrawOverlays(context)) {
                return true;
            }
            return false;
        } else {
            boolean allowed = true;
            if (i < 23) {
                // The MIUI check goes through checkOverlayPermission, which runs isMiuiRom a
                // second time and then reads the app op through reflection.
                if (isMiuiRom()) {
                    allowed = checkOverlayPermission(context);
                } else if (isEmuiRom() || isHuaweiDevice()) {
                    allowed = isAppOpAllowed(context);
                }
            }
            return allowed;
        }
    }

    //获取手机的总内存
    public static long getTotalMemory() {
        long totalMemory = 0;
        try {
            String path = "/proc/meminfo";
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            // Takes the second whitespace-separated field of the first line, reads it as kilobytes
            // and multiplies by 1024 to get bytes; if the file cannot be read or parsed, the
            // method returns 0.
            totalMemory = Long.parseLong(bufferedReader.readLine().split("\\s+")[1]) * 1024;
            bufferedReader.close();
            fileReader.close();
        } catch (Exception ignored) {
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return totalMemory;
    }

    public static int checkAppOp(Context context) {
        // -1 is returned when the service is missing, the hidden checkOp method cannot be found,
        // or the call throws, so callers can tell a failure apart from a real mode.
        int i = -1;
        try {
            Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp is looked up by reflection on the service object's runtime class and called
            // with the caller's uid and this package's name.
            Method method = systemService.getClass().getMethod("checkOp", int.class, int.class, String.class);
            String packageName = context.getPackageName();
            return (int) method.invoke(systemService, 24, Binder.getCallingUid(), packageName);
        } catch (Throwable ignored) {
            return i;
        }
    }

    public static boolean isMiuiRom() {
        // On API 25 and above the method returns false without reading the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return false;
        }
        FileReader fileReader;
        File file = new File("/system/build.prop");
        try {
            fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                } else if (line.toLowerCase().contains("ro.miui.ui.version.name")) {
                    bufferedReader.close();
                    return true;
                }
            }
            bufferedReader.close();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static List<ScanResult> getRunningAppList() {
        ActivityManager activityManager = (ActivityManager) MainApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = MainApplication.instance.getPackageManager();
        List<ScanResult> runningApps = new ArrayList<>();
        // From API 26 the list is drawn from installed packages rather than live processes. Only
        // non-system packages qualify, minus names containing "com.android" and the one excluded
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<PackageInfo> userPackages = new ArrayList<>();
            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !packageInfo.packageName.contains("com.android") && !packageInfo.packageName.equals("com.uigooki.junk.cleaner.mobile.fast")) {
                    userPackages.add(packageInfo);
                }
            }
            int size = userPackages.size();
            Random random = new Random();
            int i = 0;
            // With one user app or none, no app is picked.
            int pickCount = size > 1 ? random.nextInt(size - 1) : 0;
            int[] indexes = pickCount <= size + 1 && size >= 0 ? new int[pickCount] : null;
            // pick a random set of distinct package indexes
            for (int pick = 0; pick < pickCount; pick++) {
                // Drawn from 0 to size - 1; a value already present in indexes sets unique to
                // false, and the pick-- below makes the same slot try again until a new value
                // turns up.
                int rand = (int) (Math.random() * size);
                boolean unique = true;
                int j = 0;
                while (j < pickCount && (unique = rand != indexes[j])) {
                    j++;
                }
                if (unique) {
                    indexes[pick] = rand;
                } else {
                    pick--;
                }
            }
            // Each picked index is turned back into its package and passed through addUserApp,
            // which filters again on the package's ApplicationInfo.
            int length = indexes.length;
            while (i < length) {
                PackageInfo picked = userPackages.get(indexes[i]);
                addUserApp(picked.packageName, runningApps, packageManager);
                i++;
            }
        } else {
            List<String> processNames = new ArrayList<>();
            // Only numeric directory names are pids; Integer.parseInt throws on the others, and
            // those entries are skipped.
            for (File file : new File("/proc").listFiles()) {
                String name;
                if (file.isDirectory()) {
                    try {
                        int pid = Integer.parseInt(file.getName());
                        // getProcessName may return names that are not package names, such as
                        // "pkg:service"; addUserApp drops those when the lookup fails.
                        name = getProcessName(pid);

                        processNames.add(name);
                    } catch (NumberFormatException ignored) {
                    } catch (Exception ignored) {
                    }
                }
            }


            for (String name : processNames) {
                addUserApp(name, runningApps, packageManager);
            }
            // Process names from the running processes and the running services' package names are
            // appended too, so the same package may be added several times; the loop below removes
            // those repeats.
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                addUserApp(runningAppProcessInfo.processName, runningApps, packageManager);
            }
            for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                addUserApp(runningServiceInfo.service.getPackageName(), runningApps, packageManager);
            }

        }
        ArrayList<ScanResult> uniqueApps = new ArrayList<>();
        // Removes duplicates by the text field and keeps the first entry seen; each item scans the
        // list built so far, so the cost grows with the square of the list size.
        for (ScanResult scanResult : runningApps) {
            boolean isNew = true;
            Iterator<ScanResult> it = uniqueApps.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().text.equals(scanResult.text)) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                uniqueApps.add(scanResult);
            }
        }
        return uniqueApps;
    }

    public static List<String> getListByString() {
        // getLocked returns the literal "null" only when nothing was ever stored, while an empty
        // string means the user cleared the list.
        String locked = getLocked();
        if (TextUtils.isEmpty(locked)) {
            return new ArrayList<>();
        }
        // First use: the default whitelist is joined with commas, the last comma is removed, the
        // result is saved, and from then on the stored string is used.
        if (locked.equals("null")) {
            List<String> defaultWhiteList = getDefaultWhiteList();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < defaultWhiteList.size(); i++) {
                sb.append(defaultWhiteList.get(i));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            setLocked(sb.toString());
            return defaultWhiteList;
        }
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(locked.split(","));
    }

    public static List<AppInfo> getLockApp() {
        PackageManager packageManager = MainApplication.instance.getPackageManager();
        List<AppInfo> lockApps = new ArrayList<>();
        List<String> listByString = getListByString();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only packages with a launcher activity are listed, and this app's own package is
        // skipped.
        List<ResolveInfo> launcherActivities = packageManager.queryIntentActivities(intent, 0);
        Set<String> seenPackages = new HashSet<>();
        List<String> defaultWhiteList = getDefaultWhiteList();
        for (int i = 0; i < launcherActivities.size(); i++) {
            ResolveInfo resolveInfo = launcherActivities.get(i);
            // A package with several launcher activities appears several times in the query, so
            // seenPackages keeps only the first.
            if (!resolveInfo.activityInfo.packageName.equals(MainApplication.instance.getPackageName()) && !seenPackages.contains(resolveInfo.activityInfo.packageName)) {
                AppInfo appInfo = new AppInfo();
                appInfo.appName = UsageAccess.getAppLabel(MainApplication.instance, resolveInfo.activityInfo.packageName);
                appInfo.apkName = resolveInfo.activityInfo.packageName;
                // starred marks packages in the stored lock list; the default whitelist can differ
                // from it once the user edits the stored string.
                if (!isEmpty(listByString)) {
                    for (int j = 0; j < listByString.size(); j++) {
                        if (appInfo.getApkName().equals(listByString.get(j))) {
                            appInfo.starred = true;
                            break;
                        }
                    }
                }
                // priority is 1 for packages in the built-in default list and 0 for the rest;
                // sorting then follows AppInfo's own compareTo.
                appInfo.priority = defaultWhiteList.contains(appInfo.getApkName()) ? 1 : 0;
                lockApps.add(appInfo);
                seenPackages.add(appInfo.getApkName());
            }
        }
        Collections.sort(lockApps);
        return lockApps;
    }

    public static String getLocked() {
        // The "null" default is the marker that makes getListByString seed the store with the
        // default whitelist.
        return MmkvStore.getString("lock_string", "null");
    }

    public static String getLockedAnswer() {
        return MmkvStore.getString("key_locked_answer", "");
    }

    public static String getPassword() {
        return MmkvStore.getString("lock_password", "");
    }

    public static SimpleDateFormat createGmtDateFormat() {
        // An RFC 1123 style pattern in the US locale and GMT zone, e.g. "Sun, 06 Nov 1994 08:49:37
        // GMT"; a new instance is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat;
    }

    /**
     * @return true if permission provided
     */
    public static boolean isStatAccessPermissionSet(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
            // Only the mode returned by this second call decides the result; true when it is 0
            // (MODE_ALLOWED), and any failure to look up the package gives false.
            return appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setLocked(String lockedApps) {
        // Removes at most one trailing comma, so a string such as "a,b," is saved as "a,b" and
        // later splits into exactly two entries.
        if (lockedApps.endsWith(",")) {
            lockedApps = lockedApps.substring(0, lockedApps.length() - 1);
        }
        MmkvStore.setString("lock_string", lockedApps);
    }

    /**
     * 大小格式化 0--->0.0
     */
    public static String formatSize(long size) {
        String fileSizeString = "";
        if (null == sizeFormat)
            sizeFormat = new DecimalFormat("0.0");
        // Thresholds use integer division, and GB and MB keep one decimal while KB is cut down to
        // a whole number: 1536 gives "1KB" and 1572864 gives "1.5MB".
        if (size / (1024 * 1024 * 1024) >= 1) {// > 1GB
            fileSizeString = sizeFormat.format((float) size / (1024 * 1024 * 1024)) + "GB";
        } else if (size / (1024 * 1024) >= 1) {//> 1MB
            fileSizeString = sizeFormat.format((float) size / (1024 * 1024)) + "MB";
        } else if (size / 1024 >= 1) {//1KB < size < 1MB
            fileSizeString = String.valueOf(size / 1024) + "KB";
        } else {
            fileSizeString = String.valueOf(size) + "B";
        }
        return fileSizeString;
    }

    /**
     * 大小格式化  DecimalFormat("###.0") 可以自定义格式
     */
    public static String formatSizeDecimal(long size) {
        if (null == sizeFormat)
            sizeFormat = new DecimalFormat("###.0");
        StringBuffer sb = new StringBuffer();
        // Unlike formatSize, KB keeps a fraction: 1536 gives "1.5KB", 512 gives "512B", and zero
        // or negative sizes give "0B".
        if (size >= 1024 * 1024 * 1024) { //> 1GB
            sb.append(sizeFormat.format((double) size / (1024 * 1024 * 1024)));
            sb.append("GB");
        } else if (size >= 1024 * 1024) {//> 1MB
            sb.append(sizeFormat.format((double) size / (1024 * 1024)));
            sb.append("MB");
        } else if (size >= 1024) {//1KB < size < 1MB
            sb.append(sizeFormat.format((double) size / (1024)));
            sb.append("KB");
        } else if (size <= 0) {//size = 0
            sb.append("0B");
        } else {
            sb.append((int) size);
            sb.append("B");
        }
        return sb.toString();

    }


    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) MainApplication.instance.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Reads the default display's metrics, which may leave out system decoration on some
        // devices, so the value is the height reported to apps.
        int height = outMetrics.heightPixels;
        return height;
    }

    public static boolean checkOverlayPermission(Context context) {

        boolean isAllowed = false;
        // Returns false on any ROM this check does not detect; on a detected ROM it returns true
        // only when checkAppOp reports MODE_ALLOWED, and a -1 from a failed lookup counts as not
        // allowed.
        if (SystemUtils.isMiuiRom()) {

            try {
                if (AppOpsManager.MODE_ALLOWED == checkAppOp(context)) {
                    isAllowed = true;
                }
            } catch (Exception e) {
                isAllowed = false;

            }

        }
        return isAllowed;
    }


    /**
     * 搜索高亮
     */
    public static SpannableString highlightText(String text, String colorString, Context context, int colorRes) {
        SpannableString spannableString = new SpannableString(text);
        // Only the first match is colored, and the match is case-sensitive; if there is no match,
        // the text is returned without a span.
        int start = text.indexOf(colorString);
        if (start != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
            spannableString.setSpan(colorSpan, start, start + colorString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    public static Drawable loadAppIcon(Context context, String appPkg) {
        try {
            PackageManager pm = context.getPackageManager();
            // Returns null when the package is not installed, so callers must handle a missing
            // icon.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(appPkg, 0);
            return applicationInfo.loadIcon(pm);  //application info  加载图标
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static void logWarning(String tag, String message) {
        if (Log.isLoggable(tag, 5)) {
            Log.w(tag, message);
        }
    }

    /**
     * Each outcome, including an empty package name or a missing icon, reports through the
     * callback exactly once.
     */
    public static void loadBitmap(Context context, String packageName, ImageLoadCallback imageLoadCallback) {
        if (TextUtils.isEmpty(packageName)) {
            imageLoadCallback.onLoadError();
            return;
        }

        BitmapCache cache = BitmapCache.getInstance();

        Bitmap bitmap;
        // Bitmaps are cached in memory by package name, so a second call for the same package
        // skips the drawable lookup and the drawing.
        bitmap = cache.getBitmapFromMemCache(packageName);
        if (bitmap == null) {

            Drawable appIcon = loadAppIcon(context, packageName);
            Bitmap bitmapTmp = null;
            if (appIcon != null) {

                int intrinsicWidth = appIcon.getIntrinsicWidth();
                int intrinsicHeight = appIcon.getIntrinsicHeight();
                // Only fully opaque icons use the smaller RGB_565 config.
                Bitmap.Config config = appIcon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                // The drawable is drawn at its intrinsic size onto a new canvas, which turns any
                // Drawable type into a Bitmap.
                Bitmap iconBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
                Canvas canvas = new Canvas(iconBitmap);
                appIcon.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                appIcon.draw(canvas);
                bitmapTmp = iconBitmap;
            }

            if (bitmapTmp == null) {
                imageLoadCallback.onLoadError();
                return;
            }

            // The cache is checked again before storing, so an entry added by another caller in
            // the meantime is kept; this call still returns the bitmap it drew itself.
            if (cache.getBitmapFromMemCache(packageName) == null) {
                BitmapCache.cache.put(packageName, bitmapTmp);

            }
            imageLoadCallback.onLoadSuccess(bitmapTmp);
        } else {
            imageLoadCallback.onLoadSuccess(bitmap);
        }

    }


    public static String readFileToString(String filePath) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new FileReader(filePath));
            String line = reader.readLine();
            String newLine = "";
            //换行读取的方法
            while (line != null) {
                // The separator goes in front of every line except the first, so the result has no
                // trailing newline and an empty file gives "".
                sb.append(newLine);
                sb.append(line);
                newLine = "\n";
                line = reader.readLine();
            }
            return sb.toString();
        } finally {
            // Errors during close are ignored so they cannot hide the result or an earlier read
            // exception.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
    }


    public static boolean isEmuiRom() {
        boolean bRet = false;
        File file = new File("/system/build.prop");
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Either the ROM version key or the manufacturer line is enough for true; if the
                // file cannot be read, the result is false.
                if (line.contains("ro.build.version.emui")) {
                    bRet = true;
                    break;
                }
                if (line.contains("ro.product.manufacturer=HUAWEI")) {
                    bRet = true;
                    break;
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }


    public static boolean hasNavigationBar(Context context) {
        boolean hasBarSetting = true;
        try {
            // SystemProperties is a hidden class, so it is reached through reflection; any failure
            // leaves hasBarSetting at true.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);
            String property = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
            Resources res = context.getResources();
            int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id != 0) {
                hasBarSetting = res.getBoolean(id);
                // A "qemu.hw.mainkeys" value of "1" forces false, but only when the framework
                // resource exists; otherwise the property is ignored.
                if ("1".equals(property)) {
                    return false;
                }
            }
        } catch (Throwable th) {
        }
        // A device with a permanent menu key is reported as having no navigation bar, whatever the
        // settings say.
        if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
            return hasBarSetting;
        }
        return false;
    }


    public static List<String> getDefaultWhiteList() {
        List<String> clearWhiteList  = new ArrayList<>();

        clearWhiteList.add("com.whatsapp");
        clearWhiteList.add("com.facebook.katana");
        clearWhiteList.add("com.facebook.orca");
        clearWhiteList.add("jp.naver.line.android");
        clearWhiteList.add("com.android.contacts");
        clearWhiteList.add("com.sec.android.gallery3d");
        clearWhiteList.add("com.instagram.android");
        clearWhiteList.add("com.facebook.lite");
        clearWhiteList.add("com.immomo.momo");
        clearWhiteList.add("com.android.gallery3d");
        clearWhiteList.add("com.google.android.gm");
        clearWhiteList.add("com.viber.voip");
        clearWhiteList.add("com.imo.android.imoim");
        clearWhiteList.add("com.bbm");
        clearWhiteList.add("com.tencent.mm");
        clearWhiteList.add("com.snapchat.android");
        clearWhiteList.add("com.zing.zalo");
        clearWhiteList.add("com.twitter.android");
        clearWhiteList.add("com.kakao.talk");
        clearWhiteList.add("com.samsung.android.contacts");
        clearWhiteList.add("com.google.android.apps.photos");
        clearWhiteList.add("com.vkontakte.android");
        clearWhiteList.add("com.facebook.mlite");
        clearWhiteList.add("org.telegram.messenger");
        clearWhiteList.add("com.yahoo.mobile.client.android.mail");
        clearWhiteList.add("com.google.android.apps.messaging");
        clearWhiteList.add("com.verizon.messaging.vzmsgs");
        clearWhiteList.add("com.motorola.MotGallery2");
        clearWhiteList.add("com.google.android.talk");
        clearWhiteList.add("com.tencent.mobileqq");
        clearWhiteList.add("com.tencent.mobileqqi");


        // The default SMS app is added last and is looked up on each call, so the list follows the
        // user's current SMS app choice.
        clearWhiteList.add(Telephony.Sms.getDefaultSmsPackage(MainApplication.instance));
        return clearWhiteList;
    }


    /**
     * pixel 与 dp
     */
    public static int dpToPx(float dp) {
        float density = MainApplication.instance.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static boolean hasPermission(Context context, String permission){

        boolean permissionGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;

        return permissionGranted;
    }

    public static Cache.Entry buildCacheEntry(NetworkResponse networkResponse) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = networkResponse.headers;
        String dateHeader = headers.get("Date");
        // A missing or unparseable Date header leaves serverDate at 0, which the fallback below
        // treats as no usable date.
        long serverDate = dateHeader != null ? parseHttpDate(dateHeader) : 0;
        String cacheControl = headers.get("Cache-Control");
        boolean mustRevalidate = false;
        boolean hasCacheControl;
        long maxAge;
        long staleWhileRevalidate;
        if (cacheControl != null) {
            maxAge = 0;
            staleWhileRevalidate = 0;
            // no-cache or no-store anywhere in the header returns null, meaning the response is
            // not cached; a max-age value that cannot be parsed leaves it at 0.
            for (String token : cacheControl.split(",", 0)) {
                String directive = token.trim();
                if (directive.equals("no-cache") || directive.equals("no-store")) {
                    return null;
                } else if (directive.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(directive.substring(8));
                    } catch (Exception ignored) {
                    }
                } else if (directive.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(directive.substring(23));
                    } catch (Exception ignored) {
                    }
                } else if (directive.equals("must-revalidate") || directive.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
            hasCacheControl = true;
        } else {
            maxAge = 0;
            staleWhileRevalidate = 0;
            hasCacheControl = false;
        }
        String expiresHeader = headers.get("Expires");
        long serverExpires = expiresHeader != null ? parseHttpDate(expiresHeader) : 0;
        String lastModifiedHeader = headers.get("Last-Modified");
        long lastModified = lastModifiedHeader != null ? parseHttpDate(lastModifiedHeader) : 0;
        String serverEtag = headers.get("ETag");

        long softExpire;
        long finalExpire;
        if (hasCacheControl) {
            // Example: "max-age=60, stale-while-revalidate=30" at time now gives softTtl now+60000
            // and ttl now+90000; adding must-revalidate makes ttl also now+60000.
            softExpire = now + (maxAge * 1000);
            if (!mustRevalidate) {
                finalExpire = (staleWhileRevalidate * 1000) + softExpire;
            } else {
                finalExpire = softExpire;
            }
        } else {
            // without Cache-Control, derive the lifetime from Date and Expires
            if (serverDate > 0 && serverExpires >= serverDate) {
                // The lifetime is the server's Expires minus its Date, added to the local clock,
                // so any difference between the server clock and the device clock cancels out; an
                // Expires earlier than Date gives a soft expiry of 0.
                softExpire = now + (serverExpires - serverDate);
            } else {
                softExpire = 0;
            }
            finalExpire = softExpire;
        }
        Cache.Entry cacheEntry = new Cache.Entry();
        cacheEntry.data = networkResponse.data;
        cacheEntry.etag = serverEtag;
        cacheEntry.softTtl = softExpire;
        cacheEntry.ttl = finalExpire;
        cacheEntry.serverDate = serverDate;
        cacheEntry.lastModified = lastModified;
        cacheEntry.responseHeaders = headers;
        cacheEntry.allResponseHeaders = networkResponse.allHeaders;
        return cacheEntry;
    }

    public static int scaleToPx(float value) {
        // Uses the static density instead of reading the display; if it was never set, every value
        // rounds to 0.
        return (int) ((density * value) + 0.5f);
    }

    public static long parseHttpDate(String dateStr) {
        try {
            SimpleDateFormat createGmtDateFormat = createGmtDateFormat();
            createGmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Only ParseException is caught; a null input would throw, which is why every caller
            // checks the header for null first.
            return createGmtDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            String tag = VolleyLog.TAG;
            Object[] args = new Object[1];
            args[0] = dateStr;
            Log.e(tag, String.format(Locale.US, "Unable to parse dateStr: %s, falling back to 0", args), e);
            return 0;
        }
    }

    public static boolean isHuaweiDevice() {
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean isAppOpAllowed(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method checkOpMethod = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Only MODE_ALLOWED returns true. Any reflection failure gives false.
            if ((int) checkOpMethod.invoke(appOpsManager, 24, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getProcessName(int pid) throws IOException {
        try {
            // cmdline arguments are separated by NUL characters, and trim() removes those at the
            // end because they are below a space; an empty or unreadable cmdline falls through to
            // stat.
            String cmdline = readFileToString(String.format(Locale.ENGLISH, "/proc/%d/cmdline", pid)).trim();
            if (!TextUtils.isEmpty(cmdline)) {
                return cmdline;
            }
        } catch (IOException e) {
        }

        try {
            // The second field of stat is the command name in parentheses: "1234 (foo) S ..."
            // gives "foo"; any failure here becomes an IOException naming the pid.
            return readFileToString(String.format(Locale.ENGLISH, "/proc/%d/stat", pid)).split("\\s+")[1].replace("(", "").replace(")", "");
        } catch (Exception e) {
            throw new IOException(String.format(Locale.ENGLISH, "Error reading /proc/%d/stat", pid));
        }
    }


    public static void addUserApp(String packageName, List<ScanResult> moreApps, PackageManager pm) {
        String label;
        Drawable drawable;
        try {
            // Throws NameNotFoundException for names that are not installed packages, such as
            // process names with a suffix; these are logged and skipped.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !packageName.contains("com.android") && !packageName.equals("com.uigooki.junk.cleaner.mobile.fast")) {
                ScanResult scanResult = new ScanResult();

                label = info.loadLabel(pm).toString();
                drawable = info.loadIcon(pm);

                // Only the package name is stored in the result; the label and icon loaded above
                // are not put into it.
                scanResult.text = packageName;

                moreApps.add(scanResult);
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
    }

    public static String getCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            // The segment before the first ';' is the media type, so the search starts at index 1:
            // "text/html; charset=utf-8" gives "utf-8". The key match is case-sensitive.
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    public static int classifyStatusCode(int statusCode)
     {
        // 2xx gives 0, 3xx gives 1, 4xx gives 0, and anything else gives 1: for example 200 gives
        // 0, 304 gives 1, 404 gives 0 and 503 gives 1.
        return (statusCode < 200 || statusCode > 299) ? (statusCode < 300 || statusCode > 399) ? (statusCode < 400 || statusCode > 499) ? 1 : 0 : 1 : 0;
    }
}
