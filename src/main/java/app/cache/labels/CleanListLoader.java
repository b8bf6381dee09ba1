package app.cache.labels;

import android.content.Context;

import app.clean.util.SystemUtils;
import app.junk.model.CacheEntry;
import app.quick.data.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running apps that can be stopped to free memory, one CacheEntry per package (path is
 * the package name).
 */
public class CleanListLoader {
    public static CleanListLoader instance;
    public Context context;

    public CleanListLoader(Context context) {
        this.context = context;
    }

    public static synchronized CleanListLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CleanListLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The running user apps that SystemUtils.getRunningAppList finds (this app left out); the
     * flags select nothing more.
     */
    public List<CacheEntry> getCanCleanList(boolean userApps, boolean runningOnly) {
        List<CacheEntry> list = new ArrayList<CacheEntry>();
        for (ScanResult scanResult : SystemUtils.getRunningAppList()) {
            CacheEntry entry = new CacheEntry();
            entry.path = scanResult.text;
            list.add(entry);
        }
        return list;
    }
}
