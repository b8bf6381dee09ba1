/*
 * Finds storage left behind by uninstalled apps, along with per-app cache folders, empty folders,
 * log files and temp files, and reports each find as a JunkFile through the inherited
 * sendScanItem. run drives the job in a fixed order: the package-keyed pathRules for apps in a
 * saved uninstall list, then the path-keyed appRules, then scanCommonRuleCache over each root's
 * Android/data, then scanForEmptyFolder, and finally a ScanJobDone event. appRules and pathRules
 * must be filled before run. run creates the empty-folder, log and temp sets that the recursive
 * walk fills. The long loops poll the shared stopped flag and stop early once it is set.
 */
package app.cache.scan.task;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.common.util.AppStats;

import app.cache.labels.CacheLabels;
import app.cache.labels.CacheRuleRepository;
import app.clean.engine.CleanConfig;
import app.clean.engine.CleanManager;
import app.junk.model.JunkFile;
import app.junk.scan2.ScanJobDone;

import common.util.text.helper.TextHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Scan roots come from the inherited scanPaths, and installed-app checks use installedApps and
 * isAppInstalled. Results leave only through sendScanItem and addCacheJunkFile, and each path is
 * passed to postScannedPath as it is examined.
 */
public class ResidualScanner extends CacheScanJob {
    /**
     * Working set for collectFilePaths. scanCommonRuleCache replaces it with a new set before each
     * residual Android/data folder and hands that set to the item's filePaths, so one item's paths
     * are not mixed into the next. It must be non-null before collectFilePaths runs.
     */
    public Set<String> collectedPaths;
    /**
     * Holds paths of files ending in ".temp" or ".tmp", found by the empty-folder walk. It is null
     * until run creates it, so scanForEmptyFolder must not be called before that.
     */
    public Set<String> tempFiles;
    /**
     * Holds paths ending in ".log" from the same walk. run creates it together with the other two
     * sets.
     */
    public Set<String> logFiles;

    // 文件夹
    public Set<String> emptyFolders;
    /**
     * Keys are paths relative to a scan root, trimmed before lookup, in one of three forms. The
     * first is a literal relative folder. The second has two ">>>" markers around a name pattern.
     * The third has a segment starting with "<<<" that is a regex for one directory level. Each
     * value lists the rules that give the package and app name reported for a find. The map is
     * filled outside this class before run.
     */
    public Map<String, List<CacheRuleRepository.ResidualRule>> appRules = new HashMap<>();
    /**
     * Keyed by package name. Each CacheRule gives a pattern relative to a scan root and a mode:
     * mode 0 means a literal path, and any other mode means a path with a "<<<" regex segment,
     * handled by scanForResidualByReg. scanCommonRuleCache also reads this map to decide whether
     * to take a whole /cache folder.
     */
    public Map<String, List<CacheRuleRepository.CacheRule>> pathRules = new HashMap<>();

    /**
     * Set by scanForEmptyFolder. scanInfoFolderForEmpty stops descending once 30000 ms (30
     * seconds) have passed since this time, so the budget covers the walks of all roots together.
     */
    public long scanStartTime = 0;

    /**
     * scanType 4 is the id this job carries into ScanJobDone.
     */
    public ResidualScanner(Context context) {
        super(context);
        scanType = 4;
    }

    /**
     * Wraps one residual folder in a JunkFile. The package name is the given one, the app name
     * fills two fields, and the path is file.getPath(). The other constructor arguments are the
     * same for every item this method sends.
     */
    public final void addScanItem(File file, String packageName, String appName, long size) {
        JunkFile junkFile = new JunkFile(5, null, size, packageName, 2, true, appName, appName, file.getPath(), null);
        sendScanItem(junkFile);
    }

    /**
     * Returns true when some appRules key that AppStats.matchesRule pairs with the argument has a
     * rule whose packageName is installed. Callers pass an appRules key, so this checks every key
     * the matcher links to it, not just that key. Any exception, such as a null rule list, is
     * printed and yields false, which lets the caller report the folder.
     */
    public final boolean hasInstalledRuleApp(String currPackageName) {
        try {
            for (String pkg : appRules.keySet()) {
                if (AppStats.matchesRule(currPackageName, pkg)) {
                    for (CacheRuleRepository.ResidualRule entry : appRules.get(pkg)) {
                        if (isAppInstalled(entry.packageName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Gives the depth of an existing file below the first scan path found in its absolute path,
     * counting the empty piece before the leading separator. Example: scan path "/sd" and file
     * "/sd/a/b" leave "/a/b", which splits into "", "a" and "b", so the result is 3. A path equal
     * to a scan path leaves "", which counts as 1. A path that contains no scan path is measured
     * from the filesystem root. Null or missing files, and exceptions, give 0.
     */
    public int getScanEmptyFolderLayer(File file) {
        if (file != null) {
            try {
                if (file.exists()) {
                    String absolutePath = file.getAbsolutePath();
                    if (scanPaths != null) {
                        Iterator<String> itScanPath = scanPaths.iterator();
                        while (itScanPath.hasNext()) {
                            String scanPath = itScanPath.next();
                            // Only the first scan path found is cut, and the cut removes that many
                            // characters from the start of the absolute path.
                            if (absolutePath.indexOf(scanPath) != -1) {
                                absolutePath = absolutePath.substring(scanPath.length());
                                break;
                            }
                        }
                    }
                    // File.separator is used as a regex here. On Android it is "/", which has no
                    // special meaning in a regex.
                    String[] parts = absolutePath.split(File.separator);
                    if (parts != null) {
                        return parts.length;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void postScanJobFinish() {
        // Posted on the default EventBus with this job's type and the inherited scanId, so
        // subscribers can tell which scan and which job finished.
        EventBus.getDefault().post(new ScanJobDone(scanType, scanId));
    }

    @Override
    public void run() {
        // The superclass step runs first. Everything below reads inherited state such as
        // installedApps and scanPaths.
        super.run();
        // Input for the pathRules phase: package name to app name, only for saved packages that
        // are not installed now. A repeated package keeps the app name of its last entry.
        Map<String, String> map = new HashMap<>();

        if (!stopped.get()) {
            try {
                // The setting holds a JSON array of objects with "packageName" and "appName". The
                // default "initial" and an empty string both mean nothing is saved, and this phase
                // then finds nothing.
                String tempCacheJson = CleanManager.getInstance(context).getGlobalSettingPreference().getString("uninstall_residual_Cache", "initial");
                if (!TextUtils.isEmpty(tempCacheJson) && !tempCacheJson.equals("initial")) {
                    JSONArray array = new JSONArray(tempCacheJson);
                    // A missing field or malformed JSON throws. The catch at the end of this phase
                    // then skips the whole phase, including packages already read, while the
                    // appRules phase still runs.
                    for (int x = 0; x < array.length(); x++) {
                        JSONObject cacheJson = array.getJSONObject(x);
                        String pkgName = cacheJson.getString("packageName");
                        String appName = cacheJson.getString("appName");
                        // Residuals are sought only for packages absent from installedApps, so an
                        // app that was reinstalled is skipped.
                        if (!installedApps.containsKey(pkgName)) {
                            map.put(pkgName, appName);
                        }
                    }
                }

                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    // Checked once per package. A stop leaves this loop, and the appRules loop
                    // then sees the flag and breaks at once.
                    if (stopped.get()) {
                        break;
                    }
                    String pkgName = it.next();
                    if (!TextUtils.isEmpty(pkgName) && map.get(pkgName.trim()) != null) {
                        String appName = map.get(pkgName.trim());
                        // Packages without pathRules produce nothing in this phase.
                        if (pathRules.containsKey(pkgName.trim())) {
                            for (CacheRuleRepository.CacheRule rulePath : pathRules.get(pkgName.trim())) {
                                boolean isIgnore = false;
                                // If the rule path under any one root is ignored, the rule is
                                // dropped for all roots.
                                for (String scanPath : scanPaths) {
                                    if (isIgnorePath(scanPath + rulePath.pattern)) {
                                        isIgnore = true;
                                        break;
                                    }
                                }
                                if (!isIgnore) {
                                    // Mode 0 appends the pattern straight to each root with no
                                    // separator added, so the pattern must begin with one.
                                    // Example: root "/sd" and pattern "/Foo/bar" give
                                    // "/sd/Foo/bar", which is reported with the package and saved
                                    // app name if it exists.
                                    if (rulePath.mode == 0) {
                                        // Posted once per rule with the raw pattern, before any
                                        // root is tried.
                                        postScannedPath(rulePath.pattern);
                                        for (String scanPath : scanPaths) {
                                            long size;
                                            File file = new File(scanPath + rulePath.pattern);
                                            // Size is taken before the existence check. Only
                                            // existing folders are reported.
                                            size = getFolderSize(file);
                                            if (file.exists()) {
                                                // Each root where the folder exists gives its own
                                                // item.
                                                addScanItem(file, pkgName.trim(), appName, size);
                                            }
                                        }
                                    } else {
                                        // Regex modes run a second ignore check that also receives
                                        // the package's full rule list. An exception from one rule
                                        // is printed, and the next rule still runs.
                                        boolean ignored = false;
                                        for (String scanPath : scanPaths) {
                                            if (isIgnorePath(scanPath + rulePath.pattern, pathRules.get(pkgName.trim()))) {
                                                ignored = true;
                                                break;
                                            }
                                        }
                                        if (!ignored) {
                                            try {
                                                // Called with the trimmed package name and the saved
                                                // app name. That method handles only patterns
                                                // containing "/<<<".
                                                scanForResidualByReg(rulePath, pkgName.trim(), appName);
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any other exception ends the pathRules phase here without skipping the later
                // phases.
                e.printStackTrace();
            }

            // Result of the per-key rule loop below. True means the folder belongs to an installed
            // app and is left alone.
            boolean isAppInstalled;
            Iterator<String> keys = appRules.keySet().iterator();
            // The label lets the stop checks deep inside directory listings leave every nested
            // loop at once and move on to scanCommonRuleCache.
            keyLoop:
            while (keys.hasNext()) {
                if (stopped.get()) {
                    break;
                }
                String rawKey = keys.next();
                // Keys are looked up in trimmed form. A key whose trimmed form is not itself a key
                // is skipped.
                if (!TextUtils.isEmpty(rawKey) && appRules.get(rawKey.trim()) != null) {
                    String key = rawKey.trim();
                    boolean ignored = false;
                    // If the key is ignored under any one root, it is dropped for all roots.
                    for (String scanPath : scanPaths) {
                        if (isIgnorePath(scanPath + key)) {
                            ignored = true;
                            break;
                        }
                    }
                    if (!ignored) {
                        Iterator<CacheRuleRepository.ResidualRule> rules = appRules.get(key).iterator();
                        // The loop ends with isAppInstalled true as soon as one rule counts as
                        // installed, and false once the rules run out.
                        while (true) {
                            if (!rules.hasNext()) {
                                isAppInstalled = false;
                                break;
                            }
                            CacheRuleRepository.ResidualRule currRule = rules.next();
                            // Only keys with at most one ">>>" are judged here. A key with two or
                            // more markers never counts as installed at this point, because each
                            // folder it matches is checked below against its own derived package
                            // name.
                            if (key.indexOf(">>>") == -1 || key.lastIndexOf(">>>") == key.indexOf(">>>")) {
                                // A rule counts as installed when its package is installed, or
                                // when its trimmed, lower-cased app name equals one of the
                                // installedApps values (see isKnownPackage).
                                if (isAppInstalled(currRule.packageName) || (!TextUtils.isEmpty(currRule.appName) && isKnownPackage(currRule.appName.trim().toLowerCase()))) {
                                    isAppInstalled = true;
                                    break;
                                }
                            }
                        }
                        if (!isAppInstalled) {
                            try {
                                for (String scanPath : scanPaths) {
                                    File target;
                                    long folderSize;
                                    // Here the key is joined to the root with a separator, unlike
                                    // in the ignore check above.
                                    String scannedPath = scanPath + File.separator + key;
                                    List<String> scannedPaths = new ArrayList<>();
                                    // Two-marker form. Example: key "Backup/>>>com.+>>>" under
                                    // root "/sd" gives path "/sd/Backup/" and regex
                                    // "/sd/Backup/com.+", and "/sd/Backup/" is listed. Child
                                    // "/sd/Backup/com.foo" matches, its package is "com.foo", and
                                    // it is kept only if that package is not installed.
                                    if (scannedPath.indexOf(">>>") != -1 && key.lastIndexOf(">>>") != key.indexOf(">>>")) {
                                        String packageName = scannedPath.substring(scannedPath.indexOf(">>>")).replace(">>>", "");
                                        String path = scannedPath.substring(0, scannedPath.indexOf(">>>"));
                                        String regString = scannedPath.replace(">>>", "");
                                        String[] segments = (File.separator + key).split("/");
                                        if (segments != null) {
                                            // The listed directory is the directory part of the
                                            // text before the first marker, so the marker may
                                            // follow a partial name. With "/sd/Backup/app_>>>",
                                            // child "app_com.foo" gives the package "com.foo".
                                            File parentDir = new File(path.substring(0, path.lastIndexOf(File.separator) + 1));
                                            try {
                                                File[] listFiles = parentDir.listFiles();
                                                if (listFiles != null && listFiles.length != 0) {
                                                    for (File child : listFiles) {
                                                        if (stopped.get()) {
                                                            break keyLoop;
                                                        }
                                                        // Every stop check in this listing leaves the
                                                        // labelled outer loop, which abandons the rest of
                                                        // the appRules phase.
                                                        if (child != null && child.exists()) {
                                                            String logPath = child.getAbsolutePath();
                                                            // The regex is compiled once per child and matched
                                                            // with find, so it may match anywhere in the
                                                            // absolute path.
                                                            Pattern pattern = Pattern.compile(regString);
                                                            AppStats.stripScanPath(scanPaths, logPath);
                                                            if (pattern.matcher(child.getAbsolutePath()).find()) {
                                                                packageName = child.getAbsolutePath().substring(path.length());
                                                                if (!isAppInstalled(packageName)) {
                                                                    // A child whose derived package is installed is
                                                                    // skipped. One key can therefore report folders for
                                                                    // several uninstalled packages while leaving
                                                                    // installed ones alone.
                                                                    scannedPaths.add(child.getAbsolutePath());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (OutOfMemoryError e) {
                                                // Running out of memory while listing skips this
                                                // root and moves to the next one.
                                                continue;
                                            }
                                            if (scannedPaths.size() > 0) {
                                                for (String fileScanPath : scannedPaths) {
                                                    target = new File(fileScanPath);
                                                    if (target.exists()) {
                                                        // Posted with the key-based path, once for each
                                                        // matched folder that still exists.
                                                        postScannedPath(scannedPath);
                                                        folderSize = getFolderSize(target);
                                                        // Each folder carries its own package name.
                                                        addScanItem(target, fileScanPath.substring(path.length()), CacheLabels.mobileSystems, folderSize);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // One-marker form. The "<<<" must open a path segment,
                                        // because the directory to list is cut at "/<<<". Without
                                        // the separator the cut index is -1, and the throw is
                                        // caught by the outer catch, which ends this key.
                                        if (scannedPath.indexOf("<<<") != -1) {
                                            String topPathStr = scannedPath.substring(0, scannedPath.indexOf("/<<<"));
                                            // Example key "games/<<<com.+/cache" splits into "",
                                            // "games", "<<<com.+" and "cache".
                                            String[] segments = (File.separator + key).split("/");
                                            if (segments == null) {
                                                continue;
                                            }
                                            File topDir = new File(topPathStr);
                                            try {
                                                File[] listFiles = topDir.listFiles();
                                                // An empty or unreadable listing moves on to the
                                                // next root and skips the literal-path attempt below
                                                // for this root.
                                                if (listFiles == null || listFiles.length == 0) {
                                                    continue;
                                                }
                                                for (File child : listFiles) {
                                                    if (stopped.get()) {
                                                        break keyLoop;
                                                    }
                                                    if (child != null && child.exists()) {
                                                        String logpathstr = AppStats.stripScanPath(scanPaths, child.getAbsolutePath());
                                                        StringBuilder ret = new StringBuilder();
                                                        // Builds the regex from the segments up to and
                                                        // including the first "<<<" one, each with a leading
                                                        // "/", and then drops the marker. The example gives
                                                        // "/games/com.+", which is matched with find against
                                                        // the path returned by AppStats.stripScanPath.
                                                        for (int i2 = 0; i2 < segments.length; i2++) {
                                                            if (stopped.get()) {
                                                                break keyLoop;
                                                            }
                                                            if (!TextUtils.isEmpty(segments[i2])) {
                                                                ret.append("/" + segments[i2]);
                                                            }
                                                            if (segments[i2].startsWith("<<<")) {
                                                                break;
                                                            }
                                                        }
                                                        // The regex is compiled again for each child.
                                                        if (Pattern.compile(ret.toString().replace("<<<", "")).matcher(logpathstr).find()) {
                                                            StringBuilder ret2 = new StringBuilder();
                                                            String[] allFilePaths = new String[segments.length];
                                                            // Rebuilds a concrete path by putting the child's
                                                            // name in place of every "<<<" segment. Child
                                                            // "com.foo" under root "/sd" gives the candidate
                                                            // "/sd/games/com.foo/cache", which is checked for
                                                            // existence only when reported.
                                                            for (int i3 = 0; i3 < segments.length; i3++) {
                                                                if (stopped.get()) {
                                                                    break keyLoop;
                                                                }
                                                                if (TextUtils.isEmpty(segments[i3]) || !segments[i3].startsWith("<<<")) {
                                                                    allFilePaths[i3] = segments[i3];
                                                                } else {
                                                                    allFilePaths[i3] = child.getName();
                                                                }
                                                            }
                                                            for (String filePath : allFilePaths) {
                                                                if (!TextUtils.isEmpty(filePath)) {
                                                                    ret2.append("/" + filePath);
                                                                }
                                                            }
                                                            scannedPaths.add(scanPath + ret2.toString());
                                                        }
                                                    }
                                                }
                                            } catch (OutOfMemoryError e) {
                                                continue;
                                            }
                                        }
                                        // Matches from the one-marker form are reported one by
                                        // one. When there are none, the key is tried below as a
                                        // literal folder.
                                        if (scannedPaths.size() > 0) {
                                            for (String filePath : scannedPaths) {
                                                target = new File(filePath);
                                                if (target.exists()) {
                                                    postScannedPath(scannedPath);
                                                    folderSize = getFolderSize(target);
                                                    // The first non-null rule in the key's list supplies
                                                    // the reported package and app name. If there is no
                                                    // non-null rule, nothing is reported.
                                                    CacheRuleRepository.ResidualRule appRule = null;
                                                    Iterator<CacheRuleRepository.ResidualRule> keyRules = appRules.get(key).iterator();
                                                    while (true) {
                                                        if (keyRules.hasNext()) {
                                                            appRule = keyRules.next();
                                                            if (appRule != null) {
                                                                break;
                                                            }
                                                        } else {
                                                            break;
                                                        }
                                                    }
                                                    // hasInstalledRuleApp repeats the installed check
                                                    // across every key the matcher links to this one, so
                                                    // a folder that another installed app's rule also
                                                    // covers is kept.
                                                    if (appRule != null && !hasInstalledRuleApp(key)) {
                                                        addScanItem(target, appRule.packageName, appRule.appName, folderSize);
                                                    }
                                                }
                                            }
                                        } else {
                                            // Literal form: the key names one folder under the
                                            // root, which is reported whole with getFolderSize if
                                            // it exists.
                                            File scannedDir = new File(scannedPath);
                                            // A missing folder reports nothing and posts no path.
                                            if (scannedDir.exists()) {
                                                postScannedPath(scannedPath);
                                                long scannedSize = getFolderSize(scannedDir);
                                                CacheRuleRepository.ResidualRule appRule = null;
                                                Iterator<CacheRuleRepository.ResidualRule> keyRules = appRules.get(key).iterator();
                                                while (true) {
                                                    if (keyRules.hasNext()) {
                                                        appRule = keyRules.next();
                                                        if (appRule != null) {
                                                            break;
                                                        }
                                                    } else {
                                                        break;
                                                    }
                                                }
                                                if (appRule != null && !hasInstalledRuleApp(key)) {
                                                    addScanItem(scannedDir, appRule.packageName, appRule.appName, scannedSize);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // Runs after both rule phases whether or not the job was stopped. It checks the flag
        // itself inside its loop.
        scanCommonRuleCache();
        try {
            // Fresh sets for each run. scanForEmptyFolder clears and fills them and would fail on
            // null.
            this.emptyFolders = new HashSet<>();
            this.logFiles = new HashSet<>();
            this.tempFiles = new HashSet<>();
            scanForEmptyFolder();
        } catch (Exception e) {
        }
        // Posted after the empty-folder step, whose exceptions are swallowed so they do not
        // prevent this event.
        postScanJobFinish();
    }

    /**
     * Walks each root's Android/data folder one package folder at a time. Each folder is first
     * tried against the two custom "-ext" rules; otherwise a whole uninstalled folder may be
     * reported, and then a fixed set of known subfolders is checked. An installed app's subfolder
     * becomes its own cache item via addCacheJunkFile. An uninstalled app's subfolder joins a
     * group that is sized and sent once at the end.
     */
    public void scanCommonRuleCache() {
        String androidDataDir;
        File androidDataDirFile;
        File[] listFiles;
        // Collects subfolders found for apps that are not installed. It is sent as one grouped
        // item only if its total size is above 0.
        Set<String> uninstalledAppCache = new HashSet<>();
        // Collects /cache folders of installed apps, only on API 23 and later, and only for
        // packages outside the fixed list below.
        Set<String> uninstalledAppCaches = new HashSet<>();

        for (String scanPath : scanPaths) {
            // Each root's Android/data folder, such as "/sd/Android/data" for root "/sd".
            androidDataDir = TextHelper.appendPair(TextHelper.builder(scanPath), File.separator, "Android/data");
            androidDataDirFile = new File(androidDataDir);
            // A root without this folder adds nothing.
            if (!androidDataDirFile.exists()) {
            } else {
                try {
                    listFiles = androidDataDirFile.listFiles();
                } catch (OutOfMemoryError outOfMemoryError) {
                    continue;
                }
                if (listFiles != null && listFiles.length != 0) {
                    for (File innerFile : listFiles) {
                        // A stop returns at once, so neither grouped item is sent.
                        if (stopped.get()) {
                            return;
                        }
                        if (innerFile != null && innerFile.exists()) {
                            String filename = innerFile.getName();
                            // A folder handled by either custom rule skips every other check for
                            // that name. The first pattern is anchored at the start; the second is
                            // not.
                            if (!TextUtils.isEmpty(filename) && !matchCustomFolder(filename, androidDataDir, "^com.tencent(.*)-ext", CacheLabels.tencentGameCache, CacheLabels.tencentGameResidual) && !matchCustomFolder(filename, androidDataDir, "com.qqgame(.*)-ext", CacheLabels.tencentGameCache, CacheLabels.qqGameResidual)) {
                                // A whole folder is reported only when isCommonRulePattern accepts
                                // the name, the app is not installed, and the folder is non-empty
                                // and not ignored.
                                if (isCommonRulePattern(filename) && !isAppInstalled(filename)) {
                                    File androidDataDirFileCur = new File(TextHelper.appendPair(TextHelper.builder(androidDataDir), File.separator, filename));
                                    if (androidDataDirFileCur.exists()) {
                                        if (isIgnorePath(androidDataDirFileCur.getAbsolutePath())) {
                                            continue;
                                        } else if (!isFolderEmpty(androidDataDirFileCur.getAbsolutePath())) {
                                            // Each item gets its own set, which collectFilePaths
                                            // fills depth first with every file and folder below.
                                            collectedPaths = new HashSet<>();
                                            postScannedPath(filename);
                                            collectFilePaths(androidDataDirFileCur);
                                            Set<String> paths = collectedPaths;
                                            androidDataDirFileCur.getAbsolutePath();
                                            // The reported size comes from getFolderSize, not from
                                            // the constructor's 0. Reporting the whole folder does
                                            // not skip the subfolder checks below, so its
                                            // subfolders can also enter the uninstalled group.
                                            JunkFile junkFile = new JunkFile(10, null, 0L, null, 2, true, null, CacheLabels.uselessGameCache, androidDataDirFileCur.getAbsolutePath(), null);
                                            junkFile.kind = 4;
                                            junkFile.filePaths = paths;
                                            junkFile.size = getFolderSize(androidDataDirFileCur);
                                            junkFile.state = 2;
                                            sendScanItem(junkFile);
                                        }
                                    }
                                }
                                File cacheDirFile = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/cache/UnityShaderCache"));
                                // Stays true until a listed /cache subfolder with content is seen,
                                // and only while it is true is the whole /cache considered below.
                                // The first check sets it from the shader folder's own emptiness;
                                // the later checks can only clear it.
                                boolean isEmpty = true;
                                if (cacheDirFile.exists()) {
                                    // An ignored subfolder ends all remaining checks for this
                                    // package folder, not just this one.
                                    if (isIgnorePath(cacheDirFile.getAbsolutePath())) {
                                        continue;
                                    } else {
                                        isEmpty = isFolderEmpty(cacheDirFile.getAbsolutePath());

                                        // An installed app gets one item per subfolder, labelled
                                        // with its kind. Otherwise the path joins the uninstalled
                                        // group.
                                        if (isAppInstalled(filename)) {
                                            addCacheJunkFile(cacheDirFile, "", filename, CacheLabels.cache, false, true, 0L);
                                        } else {
                                            uninstalledAppCache.add(cacheDirFile.getAbsolutePath());
                                        }
                                    }
                                }
                                File cbImagesDir = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/cache/__chartboost/CBImagesDirectory"));
                                if (cbImagesDir.exists()) {
                                    if (isIgnorePath(cbImagesDir.getAbsolutePath())) {
                                        continue;
                                    } else {
                                        if (!isFolderEmpty(cbImagesDir.getAbsolutePath())) {
                                            isEmpty = false;
                                        }

                                        if (isAppInstalled(filename)) {
                                            addCacheJunkFile(cbImagesDir, "", filename, CacheLabels.imageCache, false, true, 0L);
                                        } else {
                                            uninstalledAppCache.add(cbImagesDir.getAbsolutePath());
                                        }
                                    }
                                }
                                File cbVideoDir = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/cache/__chartboost/CBVideoDirectory"));
                                if (cbVideoDir.exists()) {
                                    if (isIgnorePath(cbVideoDir.getAbsolutePath())) {
                                        continue;
                                    } else {
                                        if (!isFolderEmpty(cbVideoDir.getAbsolutePath())) {
                                            isEmpty = false;
                                        }

                                        if (isAppInstalled(filename)) {
                                            addCacheJunkFile(cbVideoDir, "", filename, CacheLabels.videoCache, false, true, 0L);
                                        } else {
                                            uninstalledAppCache.add(cbVideoDir.getAbsolutePath());
                                        }
                                    }
                                }
                                File uilImagesDir = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/cache/uil-images"));
                                if (uilImagesDir.exists()) {
                                    if (isIgnorePath(uilImagesDir.getAbsolutePath())) {
                                        continue;
                                    } else {
                                        if (!isFolderEmpty(uilImagesDir.getAbsolutePath())) {
                                            isEmpty = false;
                                        }

                                        if (isAppInstalled(filename)) {
                                            addCacheJunkFile(uilImagesDir, "", filename, CacheLabels.imageCache, false, true, 0L);
                                        } else {
                                            uninstalledAppCache.add(uilImagesDir.getAbsolutePath());
                                        }
                                    }
                                }
                                File qmiPluginsDir = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/cache/qmi-plugins"));
                                if (qmiPluginsDir.exists()) {
                                    if (isIgnorePath(qmiPluginsDir.getAbsolutePath())) {
                                        continue;
                                    } else {
                                        if (!isFolderEmpty(qmiPluginsDir.getAbsolutePath())) {
                                            isEmpty = false;
                                        }

                                        if (isAppInstalled(filename)) {
                                            addCacheJunkFile(qmiPluginsDir, "", filename, CacheLabels.cache, false, true, 0L);
                                        } else {
                                            uninstalledAppCache.add(qmiPluginsDir.getAbsolutePath());
                                        }
                                    }
                                }
                                File vungleDir = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/cache/.vungle"));
                                if (vungleDir.exists()) {
                                    if (isIgnorePath(vungleDir.getAbsolutePath())) {
                                        continue;
                                    } else {
                                        if (!isFolderEmpty(vungleDir.getAbsolutePath())) {
                                            isEmpty = false;
                                        }

                                        if (isAppInstalled(filename)) {
                                            addCacheJunkFile(vungleDir, "", filename, CacheLabels.cache, false, true, 0L);
                                        } else {
                                            uninstalledAppCache.add(vungleDir.getAbsolutePath());
                                        }
                                    }
                                }
                                File vungleCacheDir = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/cache/.VungleCacheDir"));
                                if (vungleCacheDir.exists()) {
                                    if (isIgnorePath(vungleCacheDir.getAbsolutePath())) {
                                        continue;
                                    } else {
                                        if (!isFolderEmpty(vungleCacheDir.getAbsolutePath())) {
                                            isEmpty = false;
                                        }

                                        if (isAppInstalled(filename)) {
                                            addCacheJunkFile(vungleCacheDir, "", filename, CacheLabels.cache, false, true, 0L);
                                        } else {
                                            uninstalledAppCache.add(vungleCacheDir.getAbsolutePath());
                                        }
                                    }
                                }
                                if (isEmpty) {
                                    boolean scanCacheDir = true;
                                    // When pathRules is non-empty, one fixed package never has its
                                    // /cache taken. Neither does a package with a rule whose path
                                    // contains its own "Android/data/<name>/cache"
                                    // (case-insensitive) and names an existing directory larger
                                    // than 4096 bytes.
                                    if (pathRules.size() != 0) {
                                        if (filename.toLowerCase().equals("com.ea.game.simcitymobile_row")) {
                                            scanCacheDir = false;
                                        } else if (pathRules.containsKey(filename)) {
                                            String cacheRulePath = TextHelper.appendTriple(TextHelper.builder("Android/data"), File.separator, filename, "/cache");
                                            for (CacheRuleRepository.CacheRule rule : pathRules.get(filename)) {
                                                String rulePath = rule.pattern;
                                                // This is a case-insensitive substring test, so a
                                                // rule for a deeper folder under /cache also counts.
                                                if (rulePath.toLowerCase().contains(cacheRulePath.toLowerCase())) {
                                                    File ruleDir = new File(TextHelper.joinPath(scanPath, rulePath));
                                                    if (ruleDir.exists() && ruleDir.isDirectory()) {
                                                        long ruleDirSize = 0;
                                                        try {
                                                            // A failure while sizing leaves 0, so that rule
                                                            // directory does not block the whole /cache.
                                                            ruleDirSize = AppStats.getDirSize(ruleDir.getAbsolutePath());
                                                        } catch (Throwable t) {
                                                        }

                                                        // Only a size over 4096 bytes blocks the whole
                                                        // /cache; a nearly empty rule directory does not.
                                                        if (ruleDirSize > 4096) {
                                                            scanCacheDir = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Reached only when no listed /cache subfolder had content and
                                    // no rule above claimed the folder.
                                    if (scanCacheDir) {
                                        File cacheDir = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/cache"));
                                        if (cacheDir.exists()) {
                                            if (isIgnorePath(cacheDir.getAbsolutePath())) {
                                                continue;
                                            } else {
                                                // On API 22 (LOLLIPOP_MR1) and lower, an installed
                                                // app's /cache is left out, and only uninstalled
                                                // ones join the group. On later versions an
                                                // installed app's /cache goes to the second set
                                                // unless the package is listed below.
                                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                    if (!isAppInstalled(filename)) {
                                                        uninstalledAppCache.add(cacheDir.getAbsolutePath());
                                                    }
                                                } else if (isAppInstalled(filename)) {
                                                    // The folder name is matched exactly and
                                                    // case-sensitively against this list, which is
                                                    // rebuilt for each package folder.
                                                    List<String> keptCachePackages = new ArrayList<>();
                                                    keptCachePackages.add("com.google.android.apps.maps");
                                                    keptCachePackages.add("com.here.app.maps");
                                                    keptCachePackages.add("com.ea.game.simcitymobile_row");
                                                    keptCachePackages.add("org.videolan.vlc.betav7neon");
                                                    keptCachePackages.add("com.disney.frozensaga_goo");
                                                    TextHelper.addAll(keptCachePackages, "com.callapp.contacts", "com.com2us.acefishing.normal.freefull.google.global.android.common", "com.fitstar.pt", "com.linecorp.LGTOYS");
                                                    TextHelper.addAll(keptCachePackages, "jp.naver.linecamera.android", "jp.colopl.wcatkr", "air.com.ea.game.monopolyslots_na", "air.com.ea.game.monopolyslots_row");
                                                    keptCachePackages.add("com.ea.game.dungeonkeeper_row");
                                                    keptCachePackages.add("com.ea.game.dungeonkeeper_na");
                                                    keptCachePackages.add("jp.colopl.slingshot");
                                                    if (!keptCachePackages.contains(filename)) {
                                                        uninstalledAppCaches.add(cacheDir.getAbsolutePath());
                                                    }
                                                } else {
                                                    uninstalledAppCache.add(cacheDir.getAbsolutePath());
                                                }
                                            }
                                        }
                                    }
                                }

                                boolean hasFiles;
                                // Names matching either pattern anywhere (find) have their whole
                                // /files folder treated as cache.
                                List<String> filesDirPatterns = new ArrayList<>();
                                filesDirPatterns.add("com.djinnworks(.*)");
                                filesDirPatterns.add("uk.co.aifactory(.*)");
                                Iterator<String> patternIterator = filesDirPatterns.iterator();
                                while (true) {
                                    if (patternIterator.hasNext()) {
                                        String pattern = patternIterator.next();
                                        if (Pattern.compile(pattern).matcher(filename).find()) {
                                            hasFiles = true;
                                            break;
                                        }
                                    } else {
                                        hasFiles = false;
                                        break;
                                    }
                                }
                                // After this block, hasFiles is true only when /files exists, is
                                // not ignored and is non-empty.
                                if (hasFiles) {
                                    File cacheDir = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files"));
                                    if (cacheDir.exists()) {
                                        if (isIgnorePath(cacheDir.getAbsolutePath())) {
                                            continue;
                                        } else {
                                            // Emptiness sets hasFiles, but /files is still
                                            // reported or grouped either way.
                                            if (!isFolderEmpty(cacheDir.getAbsolutePath())) {
                                                hasFiles = true;
                                            } else {
                                                hasFiles = false;
                                            }

                                            if (isAppInstalled(filename)) {
                                                addCacheJunkFile(cacheDir, "", filename, CacheLabels.cache, false, true, 0L);
                                            } else {
                                                uninstalledAppCache.add(cacheDir.getAbsolutePath());
                                            }
                                        }
                                    } else {
                                        hasFiles = false;
                                    }
                                } else {
                                    hasFiles = false;
                                }

                                boolean hasCachePattern = false;
                                // The other /files subfolders are checked only when the whole
                                // /files was not taken as non-empty above, so the same files are
                                // not also reported through a subfolder.
                                if (!hasFiles) {
                                    // Name test for the two extra /files subfolders below;
                                    // AppStats.matches decides the match.
                                    if (AppStats.matches("com.tabtale(.*)", filename)) {
                                        File filesRepository = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/repository"));
                                        if (filesRepository.exists()) {
                                            if (isIgnorePath(filesRepository.getAbsolutePath())) {
                                                continue;
                                            } else {
                                                if (isAppInstalled(filename)) {
                                                    addCacheJunkFile(filesRepository, "", filename, CacheLabels.cache, false, true, 0L);
                                                } else {
                                                    uninstalledAppCache.add(filesRepository.getAbsolutePath());
                                                }
                                            }
                                        }
                                        File filesBundle = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/bundle"));
                                        if (filesBundle.exists()) {
                                            if (isIgnorePath(filesBundle.getAbsolutePath())) {
                                                continue;
                                            } else {
                                                if (isAppInstalled(filename)) {
                                                    addCacheJunkFile(filesBundle, "", filename, CacheLabels.cache, false, true, 0L);
                                                } else {
                                                    uninstalledAppCache.add(filesBundle.getAbsolutePath());
                                                }
                                            }
                                        }
                                    }
                                    File filesShader = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/shader"));
                                    if (filesShader.exists()) {
                                        if (isIgnorePath(filesShader.getAbsolutePath())) {
                                            continue;
                                        } else {
                                            if (isAppInstalled(filename)) {
                                                addCacheJunkFile(filesShader, "", filename, CacheLabels.gameCache, false, true, 0L);
                                            } else {
                                                uninstalledAppCache.add(filesShader.getAbsolutePath());
                                            }
                                        }
                                    }
                                    File filesYumeSdk = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/yume_android_sdk"));
                                    if (filesYumeSdk.exists()) {
                                        if (isIgnorePath(filesYumeSdk.getAbsolutePath())) {
                                            continue;
                                        } else {
                                            if (isAppInstalled(filename)) {
                                                addCacheJunkFile(filesYumeSdk, "", filename, CacheLabels.cache, false, true, 0L);
                                            } else {
                                                uninstalledAppCache.add(filesYumeSdk.getAbsolutePath());
                                            }
                                        }
                                    }
                                    File filesVungle = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/.vungle"));
                                    if (filesVungle.exists()) {
                                        if (isIgnorePath(filesVungle.getAbsolutePath())) {
                                            continue;
                                        } else {
                                            if (isAppInstalled(filename)) {
                                                addCacheJunkFile(filesVungle, "", filename, CacheLabels.cache, false, true, 0L);
                                            } else {
                                                uninstalledAppCache.add(filesVungle.getAbsolutePath());
                                            }
                                        }
                                    }
                                    File filesUnityCache = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/unitycache/temp"));
                                    if (filesUnityCache.exists()) {
                                        if (isIgnorePath(filesUnityCache.getAbsolutePath())) {
                                            continue;
                                        } else {
                                            if (isAppInstalled(filename)) {
                                                addCacheJunkFile(filesUnityCache, "", filename, CacheLabels.cache, false, true, 0L);
                                            } else {
                                                uninstalledAppCache.add(filesUnityCache.getAbsolutePath());
                                            }
                                        }
                                    }
                                    File filesAl = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/al"));
                                    if (filesAl.exists()) {
                                        // The folder of this app's own package, compared ignoring
                                        // case, ends all checks for this name.
                                        if (filename != null) {
                                            try {
                                                if (filename.equalsIgnoreCase(context.getPackageName())) {
                                                    continue;
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (isIgnorePath(filesAl.getAbsolutePath())) {
                                            continue;
                                        }
                                        if (isAppInstalled(filename)) {
                                            addCacheJunkFile(filesAl, "", filename, CacheLabels.imageCache, false, true, 0L);
                                        } else {
                                            uninstalledAppCache.add(filesAl.getAbsolutePath());
                                        }
                                    }
                                    File filesMiPushLog = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/MiPushLog"));
                                    if (filesMiPushLog.exists()) {
                                        if (isIgnorePath(filesMiPushLog.getAbsolutePath())) {
                                            continue;
                                        } else {
                                            if (isAppInstalled(filename)) {
                                                addCacheJunkFile(filesMiPushLog, "", filename, CacheLabels.miLogCache, false, true, 0L);
                                            } else {
                                                uninstalledAppCache.add(filesMiPushLog.getAbsolutePath());
                                            }
                                        }
                                    }
                                    List<String> filesCachePatterns = new ArrayList<>();
                                    filesCachePatterns.add("com.mobisystems(.*)");
                                    filesCachePatterns.add("com.tp.android(.*)");
                                    filesCachePatterns.add("com.g6677.android(.*)");
                                    filesCachePatterns.add("com.degoo.android(.*)");
                                    filesCachePatterns.add("com.tabtale(.*)");
                                    filesCachePatterns.add("com.libiitech(.*)");
                                    filesCachePatterns.add("com.doodlejoy.studio(.*)");
                                    Iterator<String> filesCachePatternIterator = filesCachePatterns.iterator();
                                    while (true) {
                                        if (filesCachePatternIterator.hasNext()) {
                                            if (Pattern.compile(filesCachePatternIterator.next()).matcher(filename).find()) {
                                                // hasCachePattern is true when the name matches
                                                // one of these patterns, which enables the
                                                // /files/cache check below.
                                                hasCachePattern = true;
                                                break;
                                            }
                                        } else {
                                            hasCachePattern = false;
                                            break;
                                        }
                                    }

                                    // Matching names have /files/cache taken whole, and a
                                    // non-empty one sets hasFiles, which skips its two subfolders
                                    // below.
                                    if (hasCachePattern) {
                                        File filesCache = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/cache"));
                                        if (filesCache.exists()) {
                                            if (isIgnorePath(filesCache.getAbsolutePath())) {
                                                continue;
                                            } else {
                                                if (!isFolderEmpty(filesCache.getAbsolutePath())) {
                                                    hasFiles = true;
                                                }

                                                if (isAppInstalled(filename)) {
                                                    addCacheJunkFile(filesCache, "", filename, CacheLabels.cache, false, true, 0L);
                                                } else {
                                                    uninstalledAppCache.add(filesCache.getAbsolutePath());
                                                }
                                            }
                                        }
                                    }

                                    File filesFCaches = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/cache/.fcaches"));
                                    // Checked only while hasFiles is still false, that is, when
                                    // /files/cache was not found non-empty above.
                                    if (filesFCaches.exists() && !hasFiles) {
                                        if (isIgnorePath(filesFCaches.getAbsolutePath())) {
                                            continue;
                                        } else {
                                            if (isAppInstalled(filename)) {
                                                addCacheJunkFile(filesFCaches, "", filename, CacheLabels.cache, false, true, 0L);
                                            } else {
                                                uninstalledAppCache.add(filesFCaches.getAbsolutePath());
                                            }
                                        }
                                    }

                                    File filesCBImages = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/files/cache/__chartboost/images"));
                                    if (filesCBImages.exists() && !hasFiles) {
                                        if (isIgnorePath(filesCBImages.getAbsolutePath())) {
                                            continue;
                                        } else {
                                            if (isAppInstalled(filename)) {
                                                addCacheJunkFile(filesCBImages, "", filename, CacheLabels.imageCache, false, true, 0L);
                                            } else {
                                                uninstalledAppCache.add(filesCBImages.getAbsolutePath());
                                            }
                                        }
                                    }
                                }

                                // Checked for every package folder, whatever the flags above.
                                File androidTestData = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/testdata"));
                                if (androidTestData.exists()) {
                                    if (isIgnorePath(androidTestData.getAbsolutePath())) {
                                        continue;
                                    } else {
                                        if (isAppInstalled(filename)) {
                                            addCacheJunkFile(androidTestData, "", filename, CacheLabels.testData, false, true, 0L);
                                        } else {
                                            uninstalledAppCache.add(androidTestData.getAbsolutePath());
                                        }
                                    }
                                }

                                File androidDebug = new File(TextHelper.appendTriple(TextHelper.builder(androidDataDir), File.separator, filename, "/debug"));
                                // An ignored /debug is skipped without a continue. Since this is
                                // the last check, the effect is the same.
                                if (androidDebug.exists() && !isIgnorePath(androidDebug.getAbsolutePath())) {
                                    if (isAppInstalled(filename)) {
                                        addCacheJunkFile(androidDebug, "", filename, CacheLabels.debugCache, false, true, 0L);
                                    } else {
                                        uninstalledAppCache.add(androidDebug.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An empty or unreadable listing returns from the whole method. Later roots
                    // are skipped, and neither grouped item is sent.
                    return;
                }
            }
        }

        // Reused below for the total of the second group.
        long size = 0;
        // Grouped item for uninstalled subfolders. Its paths go in packageNames, and its size is
        // the sum of getFolderSize over the folders still present. Example: folders of 3000 and 0
        // bytes give 3000, and the item is sent; if all are empty the total is 0 and nothing is
        // sent.
        if (uninstalledAppCache.size() > 0 && uninstalledAppCache.size() != 0) {
            JunkFile cbJunkFile = new JunkFile(10, null, 0L, null, 2, true, null, null, null, null);
            cbJunkFile.kind = 2;
            cbJunkFile.packageNames = uninstalledAppCache;
            cbJunkFile.title = CacheLabels.game3dCache;
            long totalSize = 0;

            for (String uninstalledAppCacheStr : uninstalledAppCache) {
                File uninstalledAppCacheFile = new File(uninstalledAppCacheStr);
                if (uninstalledAppCacheFile.exists()) {
                    // A folder that has vanished since it was found adds 0.
                    totalSize += getFolderSize(uninstalledAppCacheFile);
                }
            }

            cbJunkFile.size = totalSize;
            cbJunkFile.state = 2;
            if (totalSize > 0) {
                sendScanItem(cbJunkFile);
            }
        }

        // This group is sized with getFolderSize and is sent even when that total is 0.
        if (uninstalledAppCaches.size() > 0) {
            // Here the paths go in extraPaths rather than packageNames. The sizes are added up the
            // same way.
            JunkFile tencentGameJunkFile = new JunkFile(2, null, 0L, null, 2, true, null, null, null, null);
            tencentGameJunkFile.kind = 7;
            tencentGameJunkFile.extraPaths = uninstalledAppCaches;
            tencentGameJunkFile.title = CacheLabels.systemCache;
            size = 0;

            for (String uninstalledAppCacheStr : uninstalledAppCaches) {
                File uninstalledAppCacheFile = new File(uninstalledAppCacheStr);
                if (uninstalledAppCacheFile.exists()) {
                    size += getFolderSize(uninstalledAppCacheFile);
                }
            }

            tencentGameJunkFile.size = size;
            tencentGameJunkFile.state = 2;

            sendScanItem(tencentGameJunkFile);
        }
    }

    /**
     * Must run after run has created the three sets. The roots are the external storage directory
     * plus every scan path, deduplicated by exact string; ignored roots and any containing
     * "android/data" are skipped. Each walk fills the three sets, and each non-empty set becomes
     * one grouped item.
     */
    public void scanForEmptyFolder() {
        // Starts the 30-second budget shared by the walks of all roots.
        this.scanStartTime = System.currentTimeMillis();
        // Clearing makes a second call start from empty sets.
        this.emptyFolders.clear();
        this.logFiles.clear();
        this.tempFiles.clear();
        HashSet<String> scanRoots = new HashSet<>();
        // The external storage directory is a root even when no scan path names it.
        scanRoots.add(Environment.getExternalStorageDirectory().getPath());
        List<String> scanPathList = this.scanPaths;
        if (scanPathList != null) {
            for (String scanPath : scanPathList) {
                scanRoots.add(scanPath);
            }
        }
        Iterator<String> it = scanRoots.iterator();
        File file;
        while (it.hasNext()) {
            File[] listFiles;
            String path = it.next();
            if (stopped.get()) {
                return;
            }
            // The test is case-insensitive, so "Android/data" roots and anything below one are
            // excluded.
            if (!TextUtils.isEmpty(path) && !isIgnorePath(path) && path.toLowerCase().indexOf("android/data") == -1) {
                file = new File(path);
                if (file.exists() && file.isDirectory()) {
                    try {
                        // An OutOfMemoryError from this listing is caught, and the root is
                        // dropped.
                        listFiles = file.listFiles();
                        // A root with nothing in it, or whose listing returns null, is itself
                        // recorded as an empty folder.
                        if (listFiles == null || listFiles.length == 0) {
                            postScannedPath(path);
                            this.emptyFolders.add(path);
                        } else {
                            scanInfoFolderForEmpty(file);
                        }
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
        }
        // Empty-folder group: paths go in packageNames and the size comes from getFolderSize. It
        // is sent whenever the set is non-empty, even with size 0.
        if (this.emptyFolders.size() > 0) {
            Set<String> set = this.emptyFolders;
            long totalSize = 0;
            JunkFile emptyFolderJunkFile = new JunkFile(10, null, 0, null, 2, true, null, null, null, null);
            emptyFolderJunkFile.kind = 2;
            emptyFolderJunkFile.packageNames = set;
            emptyFolderJunkFile.title = CacheLabels.emptyFolders;
            for (String folderPath : set) {
                file = new File(folderPath);
                if (file.exists()) {
                    totalSize += getFolderSize(file);
                }
            }
            emptyFolderJunkFile.size = totalSize;
            emptyFolderJunkFile.state = 2;
            sendScanItem(emptyFolderJunkFile);
        }
        // The log and temp groups are sized by File.length of each existing file. Log paths go in
        // dirPaths and temp paths in residualPaths.
        if (this.logFiles.size() > 0) {
            Set<String> set2 = this.logFiles;
            long logSize = 0;
            JunkFile logJunkFile = new JunkFile(10, null, 0, null, 2, true, null, null, null, null);
            logJunkFile.kind = 5;
            logJunkFile.dirPaths = set2;
            logJunkFile.title = CacheLabels.log;
            for (String logPath : set2) {
                file = new File(logPath);
                if (file.exists()) {
                    logSize += file.length();
                }
            }
            logJunkFile.size = logSize;
            logJunkFile.state = 2;
            sendScanItem(logJunkFile);
        }
        if (this.tempFiles.size() > 0) {
            JunkFile tempJunkFile = new JunkFile(10, null, 0, null, 2, true, null, null, null, null);
            tempJunkFile.kind = 6;
            tempJunkFile.residualPaths = this.tempFiles;
            tempJunkFile.title = CacheLabels.tempFiles;
            long tempSize = 0;
            for (String tempPath : this.tempFiles) {
                file = new File(tempPath);
                if (file.exists()) {
                    tempSize += file.length();
                }
            }
            tempJunkFile.size = tempSize;
            tempJunkFile.state = 2;
            sendScanItem(tempJunkFile);
        }
    }

    /**
     * Handles pathRules patterns that contain "/<<<"; any other pattern returns without effect.
     * For each root it lists the folder before the marker. For each child that matches the regex
     * built from the leading segments, it reports the concrete path, with the child name in place
     * of the marker, if that path exists. Example: pattern "data/<<<log.+/old" lists root + "data"
     * and builds regex "/data/log.+"; child "log1" gives "/data/log1/old".
     */
    public void scanForResidualByReg(CacheRuleRepository.CacheRule entry, String packageName, String appName) {
        if (stopped.get()) {
            return;
        }
        if (entry.pattern.indexOf("/<<<") != -1) {
            String rulePath = entry.pattern;
            String basePath = rulePath.substring(0, rulePath.indexOf("/<<<"));
            String[] split = entry.pattern.split("/");
            if (split == null) {
                return;
            }

            Iterator<String> itScanPath = scanPaths.iterator();
            while (itScanPath.hasNext()) {
                String scanPath = itScanPath.next();
                if (stopped.get()) {
                    return;
                }
                // TextHelper.joinPath combines the root and the base folder.
                String dirPath = TextHelper.joinPath(scanPath, basePath);

                File file = new File(dirPath);
                if (file.exists()) {
                    File[] listFiles;
                    try {
                        listFiles = file.listFiles();
                    } catch (OutOfMemoryError e) {
                        // Running out of memory while listing skips this root.
                        continue;
                    }

                    // An empty or unreadable listing under one root returns from the whole method,
                    // so later roots are not tried for this rule.
                    if (listFiles == null || listFiles.length == 0) {
                        return;
                    }

                    // Children are visited in listing order, and a stop returns at once.
                    for (File child : listFiles) {
                        if (stopped.get()) {
                            return;
                        }

                        if (child != null && child.exists()) {
                            // The regex below is matched with find, so it may hit anywhere in the
                            // path that AppStats.stripScanPath returns.
                            String relativePath = AppStats.stripScanPath(scanPaths, child.getAbsolutePath());
                            StringBuilder sb = new StringBuilder();
                            int i = 0;
                            while (i < split.length) {
                                if (stopped.get()) {
                                    return;
                                }

                                if (!TextUtils.isEmpty(split[i])) {
                                    sb.append(TextHelper.builder("/").append(split[i]).toString());
                                }

                                // The segment loop stops after the first "<<<" segment, so later
                                // segments stay out of the match regex.
                                if (split[i].startsWith("<<<")) {
                                    break;
                                }

                                i++;
                            }

                            // A regex is compiled for each child. With find, "/data/log.+" also
                            // matches longer paths that contain it.
                            Matcher matcher = Pattern.compile(sb.toString().replace("<<<", "")).matcher(relativePath);
                            if (matcher.find()) {
                                StringBuilder sb2 = new StringBuilder();
                                String[] strArr = new String[split.length];
                                for (int i2 = 0; i2 < split.length; i2++) {
                                    if (stopped.get()) {
                                        return;
                                    }

                                    // Every "<<<" segment, not only the first, takes the child's
                                    // name.
                                    if (TextUtils.isEmpty(split[i2]) || !split[i2].startsWith("<<<")) {
                                        strArr[i2] = split[i2];
                                    } else {
                                        strArr[i2] = child.getName();
                                    }
                                }

                                for (String segment : strArr) {
                                    if (!TextUtils.isEmpty(segment)) {
                                        sb2.append("/" + segment);
                                    }
                                }

                                // Reported with the package and app name the caller passed, sized
                                // by getFolderSize.
                                File target = new File(TextHelper.builder(scanPath).append(sb2.toString()).toString());
                                if (target.exists()) {
                                    addScanItem(target, packageName, appName, getFolderSize(target));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Recursive walk that records empty directories and classifies files by suffix. Directories
     * are listed only when getScanEmptyFolderLayer gives 1 to 6. With root "/sd", the folder
     * "/sd/a/b/c/d/e" (depth 6) is listed and its children visited, but directories at depth 7 are
     * neither listed nor recorded. Files are classified at any depth the walk reaches.
     */
    public void scanInfoFolderForEmpty(File file) {
        File[] children;
        if (stopped.get()) {
            return;
        }
        // Once the budget is spent, every further call returns at once. What was recorded so far
        // is still reported.
        if (System.currentTimeMillis() - scanStartTime > 30000) {
        } else if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                // The suffix checks are case-sensitive, so ".LOG" is not collected.
                if (file.getAbsolutePath().endsWith(".log")) {
                    logFiles.add(file.getAbsolutePath());
                } else if (file.getAbsolutePath().endsWith(".temp") || file.getAbsolutePath().endsWith(".tmp")) {
                    tempFiles.add(file.getAbsolutePath());
                }

            } else if (getScanEmptyFolderLayer(file) != 0 && getScanEmptyFolderLayer(file) <= 6) {
                try {
                    children = file.listFiles();
                } catch (OutOfMemoryError outOfMemoryError) {
                    return;
                }

                try {
                    // An empty directory is skipped if its path contains any CleanConfig
                    // ignore-dir entry (case-insensitive); otherwise the checks below decide. A
                    // directory whose only content is empty folders is not itself recorded.
                    if (children == null || children.length == 0) {
                        for (String str : CleanConfig.getIgnoreDirList()) {
                            if (file.getAbsolutePath().toLowerCase().contains(str.toLowerCase())) {
                                return;
                            }
                        }

                        boolean isIgnored = isIgnorePath(file.getAbsolutePath());
                        boolean isInAndroidData = file.getAbsolutePath().toLowerCase().indexOf("android/data") != -1;
                        // The path is lower-cased before the test, so any case of "Android/data"
                        // counts.
                        if (!isIgnored && !isInAndroidData) {
                            postScannedPath(file.getAbsolutePath());
                            emptyFolders.add(file.getAbsolutePath());
                        }

                        return;
                    }

                    for (File child : children) {
                        if (stopped.get()) {
                            return;
                        }

                        // The budget is also checked before each child, so a long listing is cut
                        // off part way.
                        if (System.currentTimeMillis() - scanStartTime > 30000) {
                            return;
                        }

                        // An exception in one child's walk stops the remaining siblings of this
                        // directory.
                        try {
                            if (child != null && child.exists() && !child.getName().equals(".") && !child.getName().equals("..")) {
                                scanInfoFolderForEmpty(child);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                } catch (OutOfMemoryError outOfMemoryError) {
                }
            }
        }

    }

    /**
     * Handles a package folder whose name matches matchRules per AppStats.matches and that exists
     * as a non-empty, non-ignored directory. The base package is the name minus its last four
     * characters, such as "com.example.app" from "com.example.app-ext". If the base is installed,
     * the folder becomes its cache item with the fourth argument as the label. Otherwise it
     * becomes a residual item with expR as both package and app name. Returns true only when it
     * reported; any exception gives false.
     */
    public final boolean matchCustomFolder(String pkgName, String androidDataDir, String matchRules, String uninstalledAppCaches, String expR) {
        try {
            if (AppStats.matches(matchRules, pkgName)) {
                File file = new File(androidDataDir + File.separator + pkgName);
                if (file.exists() &&
                        file.isDirectory() &&
                        !isFolderEmpty(file.getAbsolutePath()) &&
                        !isIgnorePath(file.getAbsolutePath())) {
                    // Expects a four-character suffix, as in the "-ext" patterns. A shorter name
                    // throws, and the catch returns false.
                    String pkgNameNew = pkgName.substring(0, pkgName.length() - 4);
                    // Uses installedApps.containsKey, the same test run applies to package names.
                    if (installedApps.containsKey(pkgNameNew)) {
                        addCacheJunkFile(file, "", pkgNameNew, uninstalledAppCaches, false, true, 0L);
                    } else {
                        postScannedPath(file.getAbsolutePath());
                        // postScannedPath receives the absolute path before the item is sent.
                        addScanItem(file, expR, expR, getFolderSize(file));
                    }
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Depth first; a directory's own path is added after its children. The caller must set
     * collectedPaths first. Running out of memory while listing a directory also leaves out that
     * directory's own path.
     */
    public final void collectFilePaths(File file) {
        if (stopped.get()) {
            return;
        }

        if (file.exists()) {
            if (file.isFile()) {
                // Plain files are added as they are met.
                collectedPaths.add(file.getAbsolutePath());
            } else {
                try {
                    File[] children = file.listFiles();
                    if (children != null && children.length > 0) {
                        for (int i = 0; i < children.length; i++) {
                            collectFilePaths(children[i]);
                        }
                    }

                    collectedPaths.add(file.getAbsolutePath());
                } catch (OutOfMemoryError outOfMemoryError) {
                }
            }
        }
    }

    /**
     * Searches the values of installedApps, whose keys run treats as package names. run passes a
     * trimmed, lower-cased rule app name, so only an exactly equal value counts. Null or empty
     * input gives false.
     */
    public final boolean isKnownPackage(String pkgName) {
        boolean isKnownPkg = false;
        if (!TextUtils.isEmpty(pkgName)) {
            isKnownPkg = installedApps.containsValue(pkgName);
        }
        return isKnownPkg;
    }

}
