/*
 * Reports the clean list from CleanListLoader as one aggregated JunkFile. After waiting on the
 * rule lock, it drops entries that FileCleaner has pending under the same path and type. It then
 * sums the remaining sizes, takes the first entry's path as packageName, posts the item and then a
 * ScanJobDone event.
 */
package app.cache.scan.task;

import android.content.Context;

import app.cache.labels.CleanListLoader;
import app.clean.engine.FileCleaner;
import app.junk.model.CacheEntry;
import app.junk.model.JunkFile;
import app.junk.scan2.ScanJobDone;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class CleanListScanJob extends CacheScanJob {
    public List<CacheEntry> cleanableItems;

    public CleanListScanJob(Context context) {
        super(context);
        this.scanType = 3;
    }

    @Override
    public void run() {
        super.run();
        this.cleanableItems = CleanListLoader.getInstance(this.context).getCanCleanList(true, true);
        FileCleaner.appContext = this.context;
        Map<String, CacheEntry> downloadingApps = FileCleaner.InstanceHolder.INSTANCE.pendingPackages;
        // Walking backwards keeps the indexes valid as entries are removed.
        for (int i = this.cleanableItems.size() - 1; i >= 0; i--) {
            CacheEntry cacheEntry = this.cleanableItems.get(i);
            if (downloadingApps.containsKey(cacheEntry.path) && cacheEntry.type == downloadingApps.get(cacheEntry.path).type) {
                this.cleanableItems.remove(i);
            }
        }
        JunkFile junkFile = new JunkFile(4);
        junkFile.cacheEntries = this.cleanableItems;
        junkFile.size = 0;
        junkFile.isSystem = true;
        if (junkFile.cacheEntries.size() > 0) {
            junkFile.packageName = this.cleanableItems.get(0).path;
        }
        for (CacheEntry cacheEntry : this.cleanableItems) {
            junkFile.size += cacheEntry.size;
        }
        // Posted even when the list ended up empty, in which case size stays 0 and packageName is
        // unset.
        sendScanItem(junkFile);
        super.postScanJobFinish();
        EventBus.getDefault().post(new ScanJobDone(this.scanType, this.scanId));
    }
}
