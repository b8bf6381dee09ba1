/*
 * Static device and install queries, some feeding report parameters: a CPU name from
 * /proc/cpuinfo, a manufacturer-plus-model label, the GID unless limited, the installer package, a
 * fixed client id, an installed-package lookup, and whether the current process is the app's main
 * process. Several of these catch their own exceptions and return an empty or fallback string.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import app.common.util.AppStats;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {

    /**
     * 获取 CpuName
     */
    public static String getCpuName() {
        String cpuName = "";
        Scanner scanner = null;

        try {
            scanner = new Scanner(new File("/proc/cpuinfo"));

            // Stops at the first line starting with "Hardware\t:"; if none exists, the result
            // stays empty.
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (line != null && line.startsWith("Hardware\t:")) {
                    line = line.substring(line.indexOf(":") + 1);
                    // The lazy group ends at the first digit followed by a space, e.g. " ABC 12
                    // XYZ" gives " ABC 12 ", trimmed to "ABC 12"; with no such digit the whole
                    // remainder is kept.
                    Pattern pattern = Pattern.compile("(.*?[0-9] ).*?", Pattern.DOTALL);
                    Matcher matcher = pattern.matcher(line);
                    cpuName = matcher.find() ? matcher.group(1) : line;
                    // Matches either capitalization of the T and the I, then collapses runs of
                    // spaces and trims.
                    cpuName = cpuName.replaceAll("[tT]echnologies, [iI]nc", "");
                    cpuName = cpuName.replaceAll(" {2,}", " ");
                    cpuName = cpuName.trim();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (scanner != null) {
                try {
                    scanner.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return cpuName;
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String name;
        // An empty manufacturer falls back to BRAND, and an empty BRAND to UNKNOWN.
        if (manufacturer != null && manufacturer.isEmpty()) {
            name = Build.BRAND;
            manufacturer = name;
            if (name != null) {
                manufacturer = name;
                if (name.isEmpty()) {
                    manufacturer = "UNKNOWN";
                }
            }
        }

        name = model;
        // Removes a leading manufacturer name from the model, compared case-insensitively, along
        // with one following space, underscore or hyphen; manufacturer abc and model abc_X1 give
        // ABC X1, model Z9 gives ABC Z9.
        if (!model.toLowerCase().startsWith(manufacturer.toLowerCase() + " ")) {
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase() + "_")) {
                name = model.substring(manufacturer.length() + 1);
            } else if (model.toLowerCase().startsWith(manufacturer.toLowerCase() + "-")) {
                name = model.substring(manufacturer.length() + 1);
            } else {
                name = model;
                if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                    name = model.substring(manufacturer.length());
                }
            }
        } else {
            name = model.substring(manufacturer.length() + 1);
        }

        model = manufacturer.toUpperCase();
        return model + " " + name;
    }

    /**
     * 获取 GID
     */
    public static String getGid(Context context) {
        try {
            // A limited result and any exception from the lookup both yield an empty string.
            GidResult result = AppStats.getGidResult(context);
            if (!result.limited) {
                return result.gid;
            }
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * 获取 InstallSource
     */
    public static String getInstallSource(Context context) {
        try {
            // An exception gives the literal "empty".
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return "empty";
        }
    }

    /**
     * 获取 clientId
     */
    public static int getClientId() {
        // The same 184 that buildParams places before the literal it hashes.
        return 184;
    }

    /**
     * 是否安装第三方应用程序
     */
    public static boolean isInstalledApp(Context context, String packageName) {
        boolean bRet = false;
        // Both names are lowercased with Locale.ENGLISH, so the match ignores case and does not
        // change with the device locale.
        String pkgName = packageName.toLowerCase(Locale.ENGLISH);
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> packages = pManager.getInstalledPackages(0);
        if(packages != null) {
            for(int i = 0; i < packages.size(); i++) {
                String app = packages.get(i).packageName.toLowerCase(Locale.ENGLISH);
                if(app.equals(pkgName)) {
                    bRet = true;
                    break;
                }
            }
        }
        return bRet;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }

        // 判断mainProcess
        boolean ismainProcess = false;
        String mainProcessName = context.getPackageName();
        int mypid = Process.myPid();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        // The process counts as main only if a running process has the package name and the
        // current pid; when the system returns no list, it is assumed to be main.
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.processName.equals(mainProcessName)) {
                    if (info.pid == mypid) {
                        ismainProcess = true;
                    }
                }
            }
        } else {
            ismainProcess = true;
        }

        return ismainProcess;
    }

}
