/*
 * Base for cache scan jobs. It holds the scan roots, the ignored paths, the installed-app map
 * fetched from CleanManager at construction, a scan id and a stop flag, plus helpers that
 * subclasses call while walking storage. Found items are built as JunkFile objects and passed to
 * sendScanItem. That method drops an item after a stop or when its path contains an entry of the
 * repository's ignore list, and otherwise posts a JunkFound event on the default EventBus tagged
 * with scanId. Subclasses call super.run() first so they wait for the CacheRuleRepository lock.
 */
package app.cache.scan.task;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.AppStats;

import app.cache.labels.CacheLabels;
import app.cache.labels.CacheRuleRepository;
import app.cache.labels.CacheRuleRepository.CacheRule;
import app.cache.scan.ScanJob;
import app.clean.engine.CleanManager;
import app.junk.model.CleanItem;
import app.junk.model.JunkFile;
import app.junk.scan2.JunkFound;
import app.junk.scan2.PathScanned;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public abstract class CacheScanJob extends ScanJob {
    public Context context;
    public Set<String> ignoredPaths = new HashSet<>();
    public final Map<String, String> installedApps;
    public List<String> scanPaths = new ArrayList<>();
    public int scanType;
    public int scanId;
    /**
     * Checked before every post, so once it is set no further JunkFound or PathScanned events
     * leave this job.
     */
    public AtomicBoolean stopped = new AtomicBoolean(false);

    public CacheScanJob(Context context) {
        this.context = context;
        this.scanType = 0;
        this.installedApps = CleanManager.getInstance(this.context).getInstalledAppMap();
    }

    /**
     * Keys joined with "+" match when any trimmed part is an installed package, e.g. "a + b" is
     * true if only "b" is installed; a single key must match exactly, untrimmed. Empty or null
     * input gives false.
     */
    public boolean isAppInstalled(String packageKeys) {
        if (!TextUtils.isEmpty(packageKeys) && packageKeys.indexOf("+") != -1) {
            String[] split = packageKeys.split("\\+");
            if (split == null) {
                return false;
            }
            for (String key : split) {
                if (!TextUtils.isEmpty(key) && this.installedApps.containsKey(key.trim())) {
                    return true;
                }
            }
            return false;
        } else if (TextUtils.isEmpty(packageKeys) || !this.installedApps.containsKey(packageKeys)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isIgnorePath(String path) {
        return isIgnorePath(path, null);
    }

    public void postScanJobFinish() {
    }

    /**
     * A path that lists as null (missing, not a directory or unreadable) or with no entries counts
     * as empty, and so does running out of memory while listing.
     */
    public boolean isFolderEmpty(String path) {
        try {
            File file = new File(path);
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return true;
            }
            return false;
        } catch (OutOfMemoryError ignored) {
            return true;
        }
    }

    public void addCustomFolder(Set<String> filePath, File file, CleanItem item) {
        // The fifth argument is 2 when the item is enabled and 1 otherwise; the size 0 given here
        // is replaced by the measured size below.
        JunkFile junkFile = new JunkFile(10, null, 0, null, item.enabled ? 2 : 1, true, null, item.label, file.getAbsolutePath(), null);
        junkFile.kind = 4;
        junkFile.filePaths = filePath;
        junkFile.size = getFolderSize(file);
        junkFile.state = 2;
        sendScanItem(junkFile);
    }

    /**
     * Files report their length and directories the total from AppStats.getDirSize; a null file or
     * any throwable from the directory walk yields 0.
     */
    public long getFolderSize(File file) {
        if (file != null) {
            if (file.isFile()) {
                return file.length();
            }
            try {
                return AppStats.getDirSize(file.getPath());
            } catch (Throwable th) {
            }
        }
        return 0;
    }

    /**
     * The size argument only seeds the constructor: it is overwritten with the measured size
     * before posting.
     */
    public void addCacheJunkFile(File dir, String appName, String pkgName, String summary, boolean checked, boolean system, long size) {
        if (TextUtils.isEmpty(appName)) {
            appName = AppStats.getAppName(this.context, pkgName);
            if (TextUtils.isEmpty(appName)) {
                appName = "Application";
            }
        }
        // Whitespace is stripped from the display name before formatting, so "My App" becomes
        // "MyApp".
        String label = String.format(CacheLabels.junkLabelFormat, AppStats.getDisplayName(appName).replaceAll("\\s*", ""));
        JunkFile junkFile = new JunkFile(2, null, size, pkgName, system ? 2 : 1, system, summary, label, dir.getAbsolutePath(), null);
        junkFile.kind = 0;
        long expectedSize = getFolderSize(dir);
        junkFile.size = expectedSize;
        // A directory is posted only when it has at least one entry, and a plain file only when
        // its measured size is positive; otherwise nothing is reported.
        if (dir.isDirectory()) {
            try {
                File[] filesToScan = dir.listFiles();
                if (filesToScan != null && filesToScan.length > 0) {
                    sendScanItem(junkFile);
                }
            } catch (OutOfMemoryError e) {
            }
        } else if (expectedSize > 0) {
            sendScanItem(junkFile);
        }
    }

    public void sendScanItem(JunkFile junkFile) {
        if (!this.stopped.get()) {
            boolean isIgnore = false;
            if (junkFile.path != null) {
                for (String ignoredPart : CacheRuleRepository.getInstalledCacheIgnoreList()) {
                    // Case-insensitive substring match, so an ignore entry "/temp" also drops
                    // "/Download/TEMP/x".
                    if (junkFile.path.toLowerCase().contains(ignoredPart.toLowerCase())) {
                        isIgnore = true;
                        break;
                    }
                }
            }
            if (!isIgnore) {
                EventBus.getDefault().post(new JunkFound(junkFile, this.scanId));
            }
        }
    }

    /**
     * With no rules, a path is ignored only if it is an exact member of ignoredPaths. With rules,
     * the path is first made relative to the scan roots. Each rule whose pattern contains "<<<"
     * (or is empty) is compiled with the markers removed, and the path counts as ignored when that
     * regex finds a match in it and also in some ignored path. Bad patterns and other exceptions
     * are printed and give false.
     */
    public boolean isIgnorePath(String path, List<CacheRule> cacheEntries) {
        try {
            if (cacheEntries != null) {
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                path = AppStats.stripScanPath(this.scanPaths, path);
                for (CacheRule cacheEntry : cacheEntries) {
                    if (TextUtils.isEmpty(cacheEntry.pattern) || cacheEntry.pattern.indexOf("<<<") >= 0) {
                        Pattern pattern = Pattern.compile(cacheEntry.pattern.replace("<<<", ""));
                        if (pattern.matcher(path).find()) {
                            for (String ignoredPath : this.ignoredPaths) {
                                if (pattern.matcher(ignoredPath).find()) {
                                    return true;
                                }
                            }
                            continue;
                        }
                    }
                }
            } else if (this.ignoredPaths != null && this.ignoredPaths.contains(path)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isCommonRulePattern(String path) {
        return AppStats.matches("com.[0-9a-f]{32}", path);
    }

    public void postScannedPath(final String path) {
        if (!this.stopped.get()) {
            EventBus.getDefault().post(new PathScanned(path, scanId));
        }
    }

    @Override
    public void run() {
        synchronized (CacheRuleRepository.getInstance().lock) {
        }
    }
}
