package app.junk.scan;

import android.content.pm.PackageInfo;

import app.clean.engine.CleanManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 获取手机已安装的所有应用信息
 *
 */
public class InstalledAppsLoader implements Runnable {

    public final JunkManager manager;

    public InstalledAppsLoader(final JunkManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        final List<PackageInfo> installedPackages = new ArrayList<>();
        final Set<String> whiteList = new HashSet<>();
        final Map<String, String> appNames = new HashMap<>();

        // Flag 0 asks for basic PackageInfo for every installed package.
        final List<PackageInfo> packages = this.manager.context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); ++i) {
            final PackageInfo packageInfo = packages.get(i);
            // Every installed package name goes into both whiteList and installedPackages, so the
            // two always hold the same packages.
            whiteList.add(packageInfo.packageName);
            installedPackages.add(packageInfo);

            // App names are keyed by package name, lower-cased as the residual scan compares them.
            final String packageName = packageInfo.packageName;
            appNames.put(packageName, packageInfo.applicationInfo.loadLabel(this.manager.context.getPackageManager()).toString().toLowerCase());
        }

        // The provider is stored before init(true) is called, so initialization runs with the
        // freshly built package data.
        CleanManager.getInstance(this.manager.context).installedAppProvider = new AppInfoProvider(this, installedPackages, appNames, whiteList);
        CleanManager.getInstance(this.manager.context).init(true);
    }
}
