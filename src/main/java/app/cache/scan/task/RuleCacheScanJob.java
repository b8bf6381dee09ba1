package app.cache.scan.task;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.AppStats;

import common.util.text.helper.ListUtils;

import app.cache.labels.CacheLabels;
import app.cache.labels.CacheRuleRepository.CacheRule;
import app.junk.model.JunkFile;
import app.junk.scan.ScanJobDone;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Applies per-package cache rules. Mode 0 rules are literal relative paths; other modes contain a
 * "<<<" segment that is matched as a regex against the children of a directory.
 */
public class RuleCacheScanJob extends CacheScanJob {
    public Map<String, List<CacheRule>> cacheRules = new HashMap();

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
        // The installed-apps map is locked for the whole walk because its key set is being
        // iterated. The stop flag is checked once per package.
        synchronized (this.installedApps) {
            for (String str : this.installedApps.keySet()) {
                if (this.stopped.get()) {
                    break;
                } else if (!TextUtils.isEmpty(str)) {
                    // The lookup uses the trimmed key, so a key stored with surrounding spaces
                    // finds no value and is skipped.
                    str = str.trim();
                    String pkg = installedApps.get(str);
                    if (pkg != null) {
                        if (cacheRules.containsKey(str)) {
                            for (CacheRule entry : cacheRules.get(str)) {
                                // A rule is skipped entirely if its path under any scan root is an
                                // exact ignored path.
                                Iterator it2 = scanPaths.iterator();
                                boolean flag = false;
                                while (it2.hasNext()) {
                                    if (isIgnorePath(((String) it2.next()) + entry.pattern)) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (!flag) {
                                    if (entry.mode == 0) {
                                        postScannedPath(entry.pattern);
                                        for (String str2 : scanPaths) {
                                            File file = new File(str2 + entry.pattern);
                                            if (file.exists()) {
                                                addCacheJunkFile(file, AppStats.getAppName(context, entry.packageName), entry.packageName, entry.summary, 1 == entry.mode, 1 == entry.system, 0);
                                            }
                                        }
                                    } else {
                                        Iterator it22 = scanPaths.iterator();
                                        boolean pathPatternMatch = false;
                                        while (it22.hasNext()) {
                                            if (isIgnorePath(((String) it22.next()) + entry.pattern, cacheRules.get(str))) {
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

    /**
     * Example: for the pattern "/a/b/<<<[0-9]+/c", each child of root + "/a/b" is listed. The
     * parts up to the "<<<" part build "/a/b/<<<[0-9]+", which becomes the regex "/a/b/[0-9]+".
     * For a matching child "123", the path root + "/a/b/123/c" is then checked and reported.
     */
    public void scanForCacheByReg(CacheRule cacheEntry) {
        if (!this.stopped.get() && cacheEntry.pattern.indexOf("/<<<") != -1) {
            String substring = cacheEntry.pattern.substring(0, cacheEntry.pattern.indexOf("/<<<"));
            // Splitting on "/" yields an empty first part for a leading slash; empty parts are
            // skipped when paths are rebuilt.
            String[] split = cacheEntry.pattern.split("/");
            if (split != null) {
                for (String str : this.scanPaths) {
                    if (this.stopped.get()) {
                        return;
                    }
                    File[] listFiles;
                    String dirPath = ListUtils.joinPath(str, substring);
                    File file = new File(dirPath);
                    if (file.exists()) {
                        try {
                            listFiles = file.listFiles();
                        } catch (OutOfMemoryError e) {
                            continue;
                        }
                        if (listFiles == null || listFiles.length == 0) {
                            continue;
                        }
                        for (File file2 : listFiles) {
                            if (this.stopped.get()) {
                                return;
                            }
                            if (file2 != null && file2.exists()) {
                                String stripRootPrefix = AppStats.stripRootPrefix(this.scanPaths, file2.getAbsolutePath());
                                StringBuilder stringBuilder = new StringBuilder();
                                int i = 0;
                                while (i < split.length) {
                                    if (this.stopped.get()) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(split[i])) {
                                        stringBuilder.append(ListUtils.startBuilder("/").append(split[i]).toString());
                                    }
                                    // Building stops at the first "<<<" part, so the match regex
                                    // covers only the levels up to the listed child.
                                    if (split[i].startsWith("<<<")) {
                                        break;
                                    }
                                    i++;
                                }
                                if (Pattern.compile(stringBuilder.toString().replace("<<<", "")).matcher(stripRootPrefix).find()) {
                                    stringBuilder = new StringBuilder();
                                    String[] charSequenceArr = new String[split.length];
                                    int i2 = 0;
                                    while (i2 < split.length) {
                                        if (this.stopped.get()) {
                                            return;
                                        }
                                        // Each "<<<" part is replaced by the child's name to form
                                        // the concrete path.
                                        if (TextUtils.isEmpty(split[i2]) || !split[i2].startsWith("<<<")) {
                                            charSequenceArr[i2] = split[i2];
                                        } else {
                                            charSequenceArr[i2] = file2.getName();
                                        }
                                        i2++;
                                    }
                                    for (String charSequence : charSequenceArr) {
                                        if (!TextUtils.isEmpty(charSequence)) {
                                            stringBuilder.append("/" + charSequence);
                                        }
                                    }
                                    File file3 = new File(ListUtils.startBuilder(str).append(stringBuilder.toString()).toString());
                                    if (file3.exists()) {
                                        String str2 = cacheEntry.title;
                                        String str3 = cacheEntry.packageName;
                                        String str4 = cacheEntry.summary;
                                        String str5 = cacheEntry.pattern;
                                        boolean z = 1 == cacheEntry.system;
                                        if (TextUtils.isEmpty(str2)) {
                                            str2 = AppStats.getAppName(this.context, str3);
                                            if (TextUtils.isEmpty(str2)) {
                                                str2 = "Application";
                                            }
                                        }
                                        String format = String.format(CacheLabels.junkLabelFormat, new Object[]{AppStats.getDisplayName(str2).replaceAll("\\s*", "")});
                                        JunkFile junkFile = new JunkFile(2, null, 0, str3, z ? 2 : 1, z, str4, format, file3.getAbsolutePath(), null);
                                        junkFile.kind = 0;
                                        // The summary is replaced by the raw rule pattern.
                                        junkFile.summary = str5;
                                        junkFile.expandable = true;
                                        long expectedSize = getFolderSize(file3);
                                        junkFile.size = expectedSize;
                                        if (file3.isDirectory()) {
                                            try {
                                                File[] listFiles2 = file3.listFiles();
                                                if (listFiles2 != null && listFiles2.length > 0) {
                                                    sendScanItem(junkFile);
                                                }
                                            } catch (OutOfMemoryError e2) {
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
