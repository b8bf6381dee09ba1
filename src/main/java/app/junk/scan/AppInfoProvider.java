package app.junk.scan;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Handler;

import app.ScanScheduler;
import app.junk.listener.MarkerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gives the clean engine its threads and app names. run and scheduleInQueue each start a new
 * thread. schedule waits on the main looper for the delay, then ThreadedRunnable starts the
 * runnable on its own new thread, so the work itself never runs on the main thread.
 */
public class AppInfoProvider implements MarkerListener, ScanScheduler {

    public final InstalledAppsLoader loader;
    public final Map<String, String> packageMap;

    public AppInfoProvider(final InstalledAppsLoader manager, List<PackageInfo> packages, Map<String, String> map, Set<String> whiteList) {
        this.loader = manager;
        this.packageMap = map;
    }

    public List<String> getWhiteList() {
        return new ArrayList<>();
    }

    public void run(final Runnable runnable) {
        new Thread(runnable).start();
    }

    @Override
    public void schedule(final long delay, final Runnable runnable) {
        // The loader chain leads to JunkManager's application context; its main looper is used
        // only to time the delay.
        final Handler handler = new Handler(this.loader.manager.context.getMainLooper());
        handler.postDelayed(new ThreadedRunnable(this, runnable), delay);
    }

    public void scheduleInQueue(final Runnable runnable) {
        new Thread(runnable).start();
    }

    public Bitmap getAppIcon(String appPkgName) {
        return null;
    }
}
