/*
 * Scans storage for app caches described by per-package rules. run waits on the rule lock, walks
 * the installed packages that have entries in cacheRules, reports each matching path as a
 * JunkFile, and finally posts ScanJobDone. Rules with mode 0 name a fixed relative path that is
 * checked under every scan root. Other modes hold a pattern with a "<<<" segment, which
 * scanForCacheByReg resolves by listing a directory and matching each child. Both routes skip
 * rules whose root-joined path is ignored, and the loops check stopped so a stop ends the scan
 * between files.
 */
package app.cache.scan.task;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.AppStats;

import common.util.text.helper.TextHelper;

import app.cache.labels.CacheLabels;
import app.cache.labels.CacheRuleRepository.CacheRule;
import app.junk.model.JunkFile;
import app.junk.scan2.ScanJobDone;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RuleCacheScanJob extends CacheScanJob {
    /**
     * Rules keyed by package name; the map starts empty, so run reports nothing unless rules are
     * put here before it.
     */
    public Map<String, List<CacheRule>> cacheRules = new HashMap<>();

    public RuleCacheScanJob(Context context) {
        super(context);
        this.scanType = 2;
    }

    @Override
    public void run() {
        super.run();
        scanForCacheJunk();
        super.postScanJobFinish();
        EventBus.getDefault().post(new ScanJobDone(this.scanType, this.scanId));
    }

    public void scanForCacheJunk() {
        // Holding the map's monitor keeps other code that synchronizes on it from changing it
        // during the key walk.
        synchronized (this.installedApps) {
            for (String packageName : this.installedApps.keySet()) {
                if (this.stopped.get()) {
                    break;
                } else if (!TextUtils.isEmpty(packageName)) {
                    // The trimmed name is used for both lookups, so a key stored with surrounding
                    // spaces yields null here and is skipped.
                    packageName = packageName.trim();
                    String pkg = installedApps.get(packageName);
                    if (pkg != null) {
                        if (cacheRules.containsKey(packageName)) {
                            for (CacheRule entry : cacheRules.get(packageName)) {
                                Iterator<String> roots = scanPaths.iterator();
                                boolean ignored = false;
                                while (roots.hasNext()) {
                                    // The first pass uses the exact-membership form of
                                    // isIgnorePath, so only a literal root-plus-pattern entry in
                                    // ignoredPaths skips the rule.
                                    if (isIgnorePath(roots.next() + entry.pattern)) {
                                        ignored = true;
                                        break;
                                    }
                                }
                                if (!ignored) {
                                    // Mode 0: the pattern is a plain relative path. It is posted
                                    // as scanned progress once and added from each root where it
                                    // exists; the checked argument is therefore always false on
                                    // this branch.
                                    if (entry.mode == 0) {
                                        postScannedPath(entry.pattern);
                                        for (String root : scanPaths) {
                                            File file = new File(root + entry.pattern);
                                            if (file.exists()) {
                                                addCacheJunkFile(file, AppStats.getAppName(context, entry.packageName), entry.packageName, entry.summary, 1 == entry.mode, 1 == entry.system, 0);
                                            }
                                        }
                                    } else {
                                        Iterator<String> patternRoots = scanPaths.iterator();
                                        boolean pathPatternMatch = false;
                                        while (patternRoots.hasNext()) {
                                            // The second pass matches with the package's own rule
                                            // patterns, so an ignored path that any of them
                                            // matches also blocks the regex search.
                                            if (isIgnorePath(patternRoots.next() + entry.pattern, cacheRules.get(packageName))) {
                                                pathPatternMatch = true;
                                                break;
                                            }
                                        }
                                        if (!pathPatternMatch) {
                                            try {
                                                scanForCacheByReg(entry);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void scanForCacheByReg(CacheRule cacheEntry) {
        // Patterns without a "/<<<" segment are skipped by this method.
        if (!this.stopped.get() && cacheEntry.pattern.indexOf("/<<<") != -1) {
            // For "/Android/data/com.x/<<<cache\d+" the fixed prefix is "/Android/data/com.x", and
            // split gives "", "Android", "data", "com.x", "<<<cache\d+". Only the children of root
            // plus that prefix are examined.
            String fixedPrefix = cacheEntry.pattern.substring(0, cacheEntry.pattern.indexOf("/<<<"));
            String[] split = cacheEntry.pattern.split("/");
            if (split != null) {
                for (String root : this.scanPaths) {
                    if (this.stopped.get()) {
                        return;
                    }
                    File[] listFiles;
                    String dirPath = TextHelper.joinPath(root, fixedPrefix);
                    File dir = new File(dirPath);
                    if (dir.exists()) {
                        try {
                            listFiles = dir.listFiles();
                        } catch (OutOfMemoryError e) {
                            continue;
                        }
                        if (listFiles == null || listFiles.length == 0) {
                            continue;
                        }
                        for (File child : listFiles) {
                            if (this.stopped.get()) {
                                return;
                            }
                            if (child != null && child.exists()) {
                                String relativePath = AppStats.stripScanPath(this.scanPaths, child.getAbsolutePath());
                                StringBuilder stringBuilder = new StringBuilder();
                                // Builds a regex from the segments up to and including the first
                                // "<<<" segment, then drops the markers; in the example it becomes
                                // "/Android/data/com.x/cache\d+". Later segments are left out of
                                // the match.
                                int i = 0;
                                while (i < split.length) {
                                    if (this.stopped.get()) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(split[i])) {
                                        stringBuilder.append(TextHelper.builder("/").append(split[i]).toString());
                                    }
                                    if (split[i].startsWith("<<<")) {
                                        break;
                                    }
                                    i++;
                                }
                                // find is unanchored and dots stay regex wildcards, so the
                                // relative path "/Android/data/com.x/cache12" matches, as would a
                                // longer path containing it.
                                if (Pattern.compile(stringBuilder.toString().replace("<<<", "")).matcher(relativePath).find()) {
                                    stringBuilder = new StringBuilder();
                                    // The target keeps the literal segments and puts the child's
                                    // name in place of each "<<<" segment. With child "cache12" it
                                    // becomes root + "/Android/data/com.x/cache12"; segments after
                                    // the marker are kept as written.
                                    String[] parts = new String[split.length];
                                    int i2 = 0;
                                    while (i2 < split.length) {
                                        if (this.stopped.get()) {
                                            return;
                                        }
                                        if (TextUtils.isEmpty(split[i2]) || !split[i2].startsWith("<<<")) {
                                            parts[i2] = split[i2];
                                        } else {
                                            parts[i2] = child.getName();
                                        }
                                        i2++;
                                    }
                                    for (String part : parts) {
                                        if (!TextUtils.isEmpty(part)) {
                                            stringBuilder.append("/" + part);
                                        }
                                    }
                                    File target = new File(TextHelper.builder(root).append(stringBuilder.toString()).toString());
                                    if (target.exists()) {
                                        // The title falls back to the app name and then to
                                        // "Application", and the label strips whitespace, as
                                        // addCacheJunkFile does.
                                        String title = cacheEntry.title;
                                        boolean system = 1 == cacheEntry.system;
                                        if (TextUtils.isEmpty(title)) {
                                            title = AppStats.getAppName(this.context, cacheEntry.packageName);
                                            if (TextUtils.isEmpty(title)) {
                                                title = "Application";
                                            }
                                        }
                                        String label = String.format(CacheLabels.junkLabelFormat, AppStats.getDisplayName(title).replaceAll("\\s*", ""));
                                        JunkFile junkFile = new JunkFile(2, null, 0, cacheEntry.packageName, system ? 2 : 1, system, cacheEntry.summary, label, target.getAbsolutePath(), null);
                                        junkFile.kind = 0;
                                        // The summary passed to the constructor is replaced by the
                                        // raw rule pattern, and the item is marked expandable.
                                        junkFile.summary = cacheEntry.pattern;
                                        junkFile.expandable = true;
                                        long expectedSize = getFolderSize(target);
                                        junkFile.size = expectedSize;
                                        // Same rule as addCacheJunkFile: only non-empty
                                        // directories or files with a positive size are posted.
                                        if (target.isDirectory()) {
                                            try {
                                                File[] children = target.listFiles();
                                                if (children != null && children.length > 0) {
                                                    sendScanItem(junkFile);
                                                }
                                            } catch (OutOfMemoryError e) {
                                            }
                                        } else if (expectedSize > 0) {
                                            sendScanItem(junkFile);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
