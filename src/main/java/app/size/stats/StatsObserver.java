/*
 * Package-stats observer for one AppInfo. When the system reports, it stores the sum of cache,
 * data and code sizes and its formatted text on that app, then notifies the listener. It reports
 * completion whether or not succeeded is true.
 */
package app.size.stats;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import app.junk.apps.model.AppInfo;

import app.clean.util.SystemUtils;

/**
 * 统计应用大小的监听类
 *
 */
public final class StatsObserver extends IPackageStatsObserver.Stub {

    public final StatsListener listener;
    public final AppInfo appInfo;

    public StatsObserver(AppInfo a, StatsListener l) {
        appInfo = a;
        listener = l;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        // 每个应用计算完后设置对应的大小变量
        long size = pStats.cacheSize + pStats.dataSize + pStats.codeSize;
        appInfo.size = size;
        appInfo.sizeText = SystemUtils.formatSize(size);
        if (listener != null) {
            // 通知计算完成
            listener.onComplete();
        }
    }
}
