/*
 * Scans storage for removable junk and reports each find as a JunkFile through the inherited
 * sendScanItem: loose APK files, folders named by user-configured rules, and folders left behind
 * by apps whose packages are no longer in installedApps. run drives one pass in a fixed order: the
 * APK scan, a CacheSearch started with a SearchResultHandler, the residual checks, the rule table
 * from buildPackagePathRules, and the DCIM thumbnails folder. It then sets bit 2 of scanFlags and
 * asks postScanJobFinish to post the done event. The steps share mutable fields: foundPaths is
 * replaced before each group it collects, totalSize belongs to the custom-folder pass, parsedApks
 * stops an APK from being parsed twice, and cancelled is polled between steps.
 */
package app.cache.scan.task;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;

import app.common.util.AppStats;

import app.ScanScheduler;
import app.cache.labels.ApkInfo;
import app.cache.labels.CacheLabels;
import app.cache.labels.CacheRuleRepository;
import app.cache.labels.CacheSearch;
import app.cache.model.CacheItem;
import app.clean.engine.CleanConfig;
import app.clean.engine.CleanManager;
import app.clean.engine.JunkScanManager;
import app.junk.model.CleanItem;
import app.junk.model.JunkFile;
import app.junk.scan.AppInfoProvider;
import app.junk.scan2.ScanJobDone;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

/**
 * Extends CacheScanJob, whose scanPaths, installedApps, context, scanId and helper checks
 * (isFolderEmpty, isIgnorePath, postScannedPath, getFolderSize) are used throughout. Nearly every
 * residual check has one shape: look for installed packages matching a pattern, and only when none
 * match, visit the same relative folder under every scan root and report it. The fields below are
 * public and carry state between the steps of run.
 */
public class JunkScanner extends CacheScanJob {
    /**
     * Refers to the same AtomicBoolean as the inherited stopped field. It is captured when this
     * initializer runs, which is after the superclass constructor, so a stop set through either
     * name is seen by every cancelled.get() check here. If stopped were later replaced by a new
     * object, cancelled would keep the old one.
     */
    public AtomicBoolean cancelled = stopped;
    /**
     * Only read in this class. Whatever it holds when scanForApkFiles runs is the first group of
     * APK candidates, and each one is checked for existence and the .apk suffix before parsing.
     */
    public Set<String> apkPaths = new HashSet<String>();
    /**
     * Keys are path suffixes that run appends to each scan root. A value whose checked flag is
     * true limits collection to files ending in db and to empty folders; otherwise every file and
     * folder below is collected.
     */
    public Map<String, CleanItem> customDirRules = new HashMap<String, CleanItem>();
    /**
     * Accumulator shared by the collect methods. Callers assign a new set before each group
     * instead of clearing this one, because the set object itself is handed to JunkFile.filePaths
     * or addCustomFolder, and clearing it would change items already sent.
     */
    public Set<String> foundPaths = new HashSet<String>();
    /**
     * Replaced in scanForApkFiles with the list from JunkScanManager. Its entries are used as
     * absolute folders and are not joined to scan roots.
     */
    public Set<String> searchPaths = new HashSet<String>();

    /**
     * Used as both the app label and the description of the thumbnails item sent near the end of
     * run.
     */
    public String label = CacheLabels.thumbnails;

    /**
     * Lower-cased absolute paths of APKs already handed to addApkFile; this class only stores the
     * value 1. An APK can be reached through apkPaths, a search root and a search path in the same
     * pass, and this map keeps it to one parse and one reported item.
     */
    public ConcurrentHashMap<String, Integer> parsedApks = new ConcurrentHashMap<String, Integer>();

    /**
     * Bit flags read by postScanJobFinish. run ORs in 2 when its own pass ends, and the done event
     * needs bit 1 as well.
     */
    public int scanFlags = 0;
    /**
     * Sum of getFolderSize over each existing custom entry. It is reset at the start of
     * scanCustomDirs and copied into that method's combined item.
     */
    public long totalSize = 0;

    /**
     * scanType 1 is later carried in the ScanJobDone event posted by postScanJobFinish.
     */
    public JunkScanner(Context context) {
        super(context);
        scanType = 1;
    }

    /**
     * Wraps one found folder or file as a JunkFile, passing the same label string twice along with
     * the file's path, and hands it straight to sendScanItem. Most residual checks in this class
     * report through here after they have called postScannedPath and measured the size.
     */
    public final void sendCacheItem(File f, String appLabel, String label, long size) {
        JunkFile junkFile = new JunkFile(5, null, size, appLabel, 2, true, label,
                label, f.getPath(), null);
        sendScanItem(junkFile);
    }

    /**
     * Takes three flags from installedApps: one by exact package key, two by pattern. The folder
     * in tuoPath under each root is reported when the tuomiFound patterns have no match. The other
     * two folders follow a small table: with neither flag set, both the sygicPath and the auraPath
     * folders are reported; with only auraFound set, just the sygicPath folder is reported; once
     * sygicFound is true, neither is reported.
     */
    public final void scanSygicCache() {
        boolean sygicFound = false;
        boolean auraFound = false;
        boolean tuomiFound = false;

        // Exact key lookup, so only that one package name counts; the loop below uses patterns
        // instead.
        if (installedApps.containsKey("com.aideronrobotics.android.aura")) {
            auraFound = true;
        }

        // The loop never breaks early, and flags only move from false to true, so any single match
        // anywhere in the key set is enough.
        for (String installedApp : installedApps.keySet()) {
            if (AppStats.matches("com.sygic.*", installedApp)) {
                sygicFound = true;
            }

            if (AppStats.matches("com.tuomi(.*)", installedApp) || AppStats.matches("com.tencent.tmgp(.*)", installedApp)) {
                tuomiFound = true;
            }
        }

        if (tuomiFound == false) {
            for (String sp : scanPaths) {
                String tuoPath = sp + "/tuo3";
                File tuoPathFile = new File(tuoPath);
                // Guard used by every check in this class: exists and isDirectory are tested
                // first, so isFolderEmpty and isIgnorePath only see real directories. A folder for
                // which either of those returns true is not reported.
                if (tuoPathFile.exists() && tuoPathFile.isDirectory() && !isFolderEmpty(tuoPathFile.getAbsolutePath())
                        && !isIgnorePath(tuoPathFile.getAbsolutePath())) {
                    // postScannedPath receives the absolute folder path before the size walk; the
                    // checks below follow the same order.
                    postScannedPath(tuoPathFile.getAbsolutePath());
                    // The size is measured after the path is posted and before the item is built,
                    // so the item carries the whole folder's size at scan time.
                    long filesSize = getFolderSize(tuoPathFile);
                    sendCacheItem(tuoPathFile, CacheLabels.tuomiGame, CacheLabels.tuomiGame, filesSize);
                }
            }
        }

        // Worked cases: with no matching packages at all, both folders are checked under each
        // root; with only the exact-key app installed, the branch below checks the sygicPath
        // folder alone; as soon as sygicFound is true, both branches are skipped and nothing is
        // reported.
        if ((auraFound == false) && (sygicFound == false)) {
            for (String sp : scanPaths) {
                String sygicPath = sp + "/Sygic";
                String auraPath = sp + "/Aura";
                File sygicPathFile = new File(sygicPath);

                if (sygicPathFile.exists() && sygicPathFile.isDirectory() && !isFolderEmpty(sygicPathFile.getAbsolutePath())
                        && !isIgnorePath(sygicPathFile.getAbsolutePath())) {
                    postScannedPath(sygicPathFile.getAbsolutePath());
                    long filesSize = getFolderSize(sygicPathFile);
                    sendCacheItem(sygicPathFile, CacheLabels.sygicMapResidual, CacheLabels.sygicMapResidual, filesSize);
                }

                File auraPathFile = new File(auraPath);
                if (auraPathFile.exists() && auraPathFile.isDirectory() && !isFolderEmpty(auraPathFile.getAbsolutePath())
                        && !isIgnorePath(auraPathFile.getAbsolutePath())) {
                    postScannedPath(auraPathFile.getAbsolutePath());
                    long filesSize = getFolderSize(auraPathFile);
                    // Both folders report under the same label, so two items with one label are
                    // sent when both exist under a root.
                    sendCacheItem(auraPathFile, CacheLabels.sygicMapResidual, CacheLabels.sygicMapResidual, filesSize);
                }
            }
        } else if (auraFound == true && sygicFound == false) {
            for (String sp : scanPaths) {
                String sygicPath = sp + "/Sygic";
                File sygicPathFile = new File(sygicPath);
                if (sygicPathFile.exists() && sygicPathFile.isDirectory() && !isFolderEmpty(sygicPathFile.getAbsolutePath())
                        && !isIgnorePath(sygicPathFile.getAbsolutePath())) {
                    postScannedPath(sygicPathFile.getAbsolutePath());
                    long filesSize = getFolderSize(sygicPathFile);
                    sendCacheItem(sygicPathFile, CacheLabels.sygicMapResidual, CacheLabels.sygicMapResidual, filesSize);
                }
            }
        }
    }

    /**
     * Counts matches for two unrelated pattern groups in one pass over installedApps, then runs
     * each residual block only when its count is zero. The whole body sits in one try with an
     * empty catch, so an exception in the first block also skips the second block, and nothing is
     * logged.
     */
    public final void scanQqGameCache() {
        try {
            int qqGameApps = 0;
            int mobisystemsApps = 0;
            for (String installedApp : installedApps.keySet()) {
                if ((AppStats.matches("com.tencent.qqgame(.*)", installedApp) || AppStats.matches("com.qqgame(.*)", installedApp))) {
                    qqGameApps++;
                }
                if (AppStats.matches("com.mobisystems(.*)", installedApp)) {
                    mobisystemsApps++;
                }
            }

            // Runs only when no package matched either pattern of the first group. Both the dotted
            // folder and the child folders of the second folder are then checked under every root.
            if (qqGameApps == 0) {
                for (String sp : scanPaths) {
                    File qqgamePathFile = new File(sp + File.separator + ".QQGame");
                    if (qqgamePathFile.exists() && qqgamePathFile.isDirectory() && !isFolderEmpty(qqgamePathFile.getAbsolutePath())
                            && !isIgnorePath(qqgamePathFile.getAbsolutePath())) {
                        postScannedPath(qqgamePathFile.getAbsolutePath());
                        long filesSize = getFolderSize(qqgamePathFile);
                        sendCacheItem(qqgamePathFile, CacheLabels.qqGameResidual, CacheLabels.qqGameResidual, filesSize);
                    }

                    // The literal already starts with a slash, so the joined path has a doubled
                    // separator; java.io.File normalizes repeated separators, so this still names
                    // a folder two levels below the root.
                    File qqgamePathFile2 = new File(sp + File.separator + "/tencent/QQGame");
                    if (qqgamePathFile2.exists() && qqgamePathFile2.isDirectory()) {
                        // Each child directory stands for one package. Its name is appended to a
                        // fixed package prefix, so a child named abc is checked as that prefix
                        // followed by abc. The child is reported only when that exact package is
                        // not an installedApps key and the child passes the empty and ignore
                        // checks.
                        for (File subdir : qqgamePathFile2.listFiles()) {
                            if (subdir != null && subdir.isDirectory()) {
                                String pkgName = "com.qqgame." + subdir.getName();
                                if (!installedApps.keySet().contains(pkgName) && !isFolderEmpty(subdir.getAbsolutePath())
                                        && !isIgnorePath(subdir.getAbsolutePath())) {
                                    postScannedPath(subdir.getAbsolutePath());
                                    long size = getFolderSize(subdir);
                                    sendCacheItem(subdir, CacheLabels.qqGameResidual, CacheLabels.qqGameResidual, size);
                                }
                            }
                        }
                    }
                }
            }

            // Independent of the block above: it runs whenever the second count is zero, whatever
            // the first count was.
            if (mobisystemsApps == 0) {
                for (String sp : scanPaths) {
                    File residualFile = new File(sp + "/.Mobile Systems");
                    if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                            && !isIgnorePath(residualFile.getAbsolutePath())) {
                        // Only children are reported here, never the parent folder. A child's name
                        // must also match the same package pattern counted above, so other folders
                        // inside the parent are left alone.
                        File[] subdirs = residualFile.listFiles();
                        if (subdirs != null && subdirs.length > 0) {
                            for (File subdir : subdirs) {
                                if (subdir != null && subdir.exists() && subdir.isDirectory() && !isFolderEmpty(subdir.getAbsolutePath())
                                        && !isIgnorePath(subdir.getAbsolutePath()) && AppStats.matches("com.mobisystems(.*)", subdir.getName())) {
                                    postScannedPath(subdir.getAbsolutePath());
                                    long mobiSize = getFolderSize(subdir);
                                    sendCacheItem(subdir, CacheLabels.mobileSystems, CacheLabels.mobileSystems, mobiSize);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Counts with a lower-cased prefix test instead of AppStats.matches, so the comparison ignores
     * case, and a null key is skipped rather than lower-cased.
     */
    public final void scanPokercityCache() {
        int pokercityPkgs = 0;
        for (String installedApp : installedApps.keySet()) {
            if (installedApp != null && installedApp.toLowerCase().startsWith("com.pokercity.")) {
                pokercityPkgs++;
            }
        }

        // A single prefix match anywhere in installedApps keeps this folder unreported under every
        // root.
        if (pokercityPkgs == 0) {
            for (String sp : scanPaths) {
                File residualFile = new File(sp + File.separator + "pokercity");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    postScannedPath(residualFile.getAbsolutePath());
                    long filesSize = getFolderSize(residualFile);
                    sendCacheItem(residualFile, CacheLabels.pokercity, CacheLabels.pokercity, filesSize);
                }
            }
        }
    }

    /**
     * Same count-then-report shape as the other single-folder checks. The relative path is two
     * levels deep, and only the inner folder is reported, not its parent.
     */
    public final void scanGameloftCache() {
        int gameloftCount = 0;
        for (String installedApp : installedApps.keySet()) {
            if (AppStats.matches("com.gameloft(.*)", installedApp)) {
                gameloftCount++;
            }
        }

        if (gameloftCount == 0) {
            for (String sp : scanPaths) {
                File residualFile = new File(sp + File.separator + "gameloft/games");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    postScannedPath(residualFile.getAbsolutePath());
                    long filesSize = getFolderSize(residualFile);
                    sendCacheItem(residualFile, CacheLabels.gameloftResidual, CacheLabels.gameloftResidual, filesSize);
                }
            }
        }
    }

    /**
     * The relative path points inside Android/data under each root, so this reports that app-data
     * folder as a whole when no matching package remains.
     */
    public final void scanYodawnlaCache() {
        int yodaCount = 0;
        for (String installedApp : installedApps.keySet()) {
            if (AppStats.matches("com.yodawnla(.*)", installedApp)) {
                yodaCount++;
            }
        }

        if (yodaCount == 0) {
            for (String sp : scanPaths) {
                File residualFile = new File(sp + File.separator + "/Android/data/com.yodawnla");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    postScannedPath(residualFile.getAbsolutePath());
                    long filesSize = getFolderSize(residualFile);
                    sendCacheItem(residualFile, CacheLabels.yodawnlaGameResidual, CacheLabels.yodawnlaGameResidual, filesSize);
                }
            }
        }
    }

    /**
     * Runs five independent residual checks that share one pass over installedApps. Each flag is 0
     * or 1 and only records whether any package matched its pattern. Each block below then runs
     * only when its flag is still 0.
     */
    public final void scanGameCaches() {
        int count6677 = 0;
        int countsinaeeGame = 0;
        int countMominis = 0;
        int countHerocraft = 0;
        int countGreenleaf = 0;

        // The else-if chain lets one package name set at most one flag per iteration; flags set by
        // earlier packages stay set.
        for (String installedApp : installedApps.keySet()) {
            if (AppStats.matches("com.g6677.android(.*)", installedApp) || AppStats.matches("com.tp.android(.*)", installedApp)) {
                count6677 = 1;
            } else if (AppStats.matches("com.sinyee(.*)", installedApp)) {
                countsinaeeGame = 1;
            } else if (AppStats.matches("mominis.Generic_Android(.*)", installedApp)) {
                countMominis = 1;
            } else if (AppStats.matches("com.herocraft.game(.*)", installedApp)) {
                countHerocraft = 1;
            } else if (AppStats.matches("com.greenleaf.android.translator(.*)", installedApp)) {
                countGreenleaf = 1;
            }
        }

        // Each of the five blocks repeats the same guard and reporting steps with its own relative
        // folder name and label.
        if (count6677 == 0) {
            for (String sp : scanPaths) {
                File residualFile = new File(sp + File.separator + "6677Game");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    postScannedPath(residualFile.getAbsolutePath());
                    long filesSize = getFolderSize(residualFile);
                    sendCacheItem(residualFile, CacheLabels.game6677Residual, CacheLabels.game6677Residual, filesSize);
                }
            }
        }

        if (countsinaeeGame == 0) {
            for (String sp : scanPaths) {
                File residualFile = new File(sp + File.separator + "com.sinyee.babybus");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    postScannedPath(residualFile.getAbsolutePath());
                    long filesSize = getFolderSize(residualFile);
                    sendCacheItem(residualFile, CacheLabels.sinyeeResidual, CacheLabels.sinyeeResidual, filesSize);
                }
            }
        }

        if (countMominis == 0) {
            for (String sp : scanPaths) {
                File residualFile = new File(sp + File.separator + ".mominis_playscape");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    postScannedPath(residualFile.getAbsolutePath());
                    long filesSize = getFolderSize(residualFile);
                    sendCacheItem(residualFile, CacheLabels.mominisResidual, CacheLabels.mominisResidual, filesSize);
                }
            }
        }

        if (countHerocraft == 0) {
            for (String sp : scanPaths) {
                File residualFile = new File(sp + File.separator + "herocraft");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    postScannedPath(residualFile.getAbsolutePath());
                    long filesSize = getFolderSize(residualFile);
                    sendCacheItem(residualFile, CacheLabels.herocraftResidual, CacheLabels.herocraftResidual, filesSize);
                }
            }
        }

        // One flag guards two folders. Both are reported under the same label, each one only when
        // it passes the usual guard.
        if (countGreenleaf == 0) {
            for (String sp : scanPaths) {
                File residualFile = new File(sp + File.separator + "offlineDict");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    postScannedPath(residualFile.getAbsolutePath());
                    long filesSize = getFolderSize(residualFile);
                    sendCacheItem(residualFile, CacheLabels.greenLeafTranslatorResidual, CacheLabels.greenLeafTranslatorResidual, filesSize);
                }

                // The variable is reused for the second folder; the first folder has already been
                // sent by this point.
                residualFile = new File(sp + File.separator + "flashcards");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    postScannedPath(residualFile.getAbsolutePath());
                    long filesSize = getFolderSize(residualFile);
                    sendCacheItem(residualFile, CacheLabels.greenLeafTranslatorResidual, CacheLabels.greenLeafTranslatorResidual, filesSize);
                }
            }
        }
    }

    /**
     * Works in the opposite direction from the other checks. When any matching package is
     * installed, the temporary subfolder inside the game folder is treated as cache and added once
     * per matching package through addCacheJunkFile. When none is installed, the whole game folder
     * is reported as residual. For example, two matching packages and one root that has the
     * subfolder give two cache entries for the same folder.
     */
    public final void scanDegooCache() {
        List<String> degooPkgs = new ArrayList<String>();

        for (String installedApp : installedApps.keySet()) {
            if (AppStats.matches("com.degoo.android(.*)", installedApp)) {
                degooPkgs.add(installedApp);
            }
        }

        // A size above zero means at least one installed package matched the pattern.
        if (degooPkgs.size() > 0) {
            for (String sp : scanPaths) {
                File residualFile = new File(sp + File.separator + "DegooGame/.tmp");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    for (String degooPkg : degooPkgs) {
                        // Unlike the residual branch, this path does not call postScannedPath or
                        // measure the size here; the remaining arguments go to addCacheJunkFile as
                        // they stand.
                        addCacheJunkFile(residualFile, "", degooPkg, CacheLabels.degooGameCache, false, true, 0);
                    }
                }
            }
        } else {
            for (String sp : scanPaths) {
                File residualFile = new File(sp + File.separator + "DegooGame");
                if (residualFile.exists() && residualFile.isDirectory() && !isFolderEmpty(residualFile.getAbsolutePath())
                        && !isIgnorePath(residualFile.getAbsolutePath())) {
                    postScannedPath(residualFile.getAbsolutePath());
                    long filesSize = getFolderSize(residualFile);
                    sendCacheItem(residualFile, CacheLabels.degooGameResidual, CacheLabels.degooGameResidual, filesSize);
                }
            }
        }
    }

    /**
     * Treats every child folder of the root plus the parent path as one package: the child name
     * appended to packageprefix gives the package looked up in installedApps. The parent path is
     * joined without a separator, so it must begin with a slash, as in the call from run. Example:
     * prefix a.b. and a child named game give package a.b.game, and the child is reported only
     * when that exact key is missing.
     */
    public final void scanPackageSubfolders(String packageprefix, String otherpackagecacheparentpath, String cacheintroduction) {
        for (String sp : scanPaths) {
            String residualParentFilePath = sp + otherpackagecacheparentpath;
            File residualParentFile = new File(residualParentFilePath);
            if (residualParentFile.exists() && residualParentFile.isDirectory()) {
                try {
                    File[] packageDirs = residualParentFile.listFiles();
                    if (packageDirs != null && packageDirs.length > 0) {
                        for (File packageDir : packageDirs) {
                            if (packageDir != null && packageDir.exists() && packageDir.isDirectory()) {
                                String pkg = packageprefix + packageDir.getName();
                                // Exact key lookup, not a pattern, so a package whose name differs
                                // in case or suffix does not protect the child.
                                if (!installedApps.containsKey(pkg) && !isFolderEmpty(packageDir.getAbsolutePath())
                                        && !isIgnorePath(packageDir.getAbsolutePath())) {
                                    postScannedPath(packageDir.getAbsolutePath());
                                    long filesSize = getFolderSize(packageDir);
                                    sendCacheItem(packageDir, cacheintroduction, cacheintroduction, filesSize);
                                }
                            }
                        }
                    }
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * packageprefix serves two roles: it is the pattern for AppStats.matches when counting
     * installed packages, and in subfolder mode it is plain text that lower-cased child names must
     * start with. Nothing is reported when any installed package matches. Without subfolder mode
     * the folder itself is reported; with it, only matching child folders are. As in
     * scanPackageSubfolders, the relative path must begin with a slash.
     */
    public final void scanPackageFolder(String packageprefix, String otherpackagecacheparentpath, String cacheintroduction, boolean subfolder) {
        int countPkg = 0;
        for (String installedApp : installedApps.keySet()) {
            if (AppStats.matches(packageprefix, installedApp)) {
                countPkg++;
            }
        }

        // Any match, counted over all installed keys, skips the folder check under every root.
        if (countPkg == 0) {
            for (String sp : scanPaths) {
                String residualFilePath = sp + otherpackagecacheparentpath;
                File residualFile = new File(residualFilePath);
                if (residualFile.exists() && residualFile.isDirectory()) {
                    try {
                        if (subfolder) {
                            File[] packageDirs = residualFile.listFiles();
                            if (packageDirs != null) {
                                for (File packageDir : packageDirs) {
                                    if (packageDir != null && packageDir.exists() && packageDir.isDirectory() && packageDir.getName().toLowerCase().startsWith(packageprefix)) {
                                        if (!isFolderEmpty(packageDir.getAbsolutePath())
                                                && !isIgnorePath(packageDir.getAbsolutePath())) {
                                            postScannedPath(packageDir.getAbsolutePath());
                                            long filesSize = getFolderSize(packageDir);
                                            sendCacheItem(packageDir, cacheintroduction, cacheintroduction, filesSize);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Here the folder itself faces the empty and ignore checks;
                            // isDirectory was already tested above.
                            if (!isFolderEmpty(residualFile.getAbsolutePath())
                                    && !isIgnorePath(residualFile.getAbsolutePath())) {
                                postScannedPath(residualFile.getAbsolutePath());
                                long filesSize = getFolderSize(residualFile);
                                sendCacheItem(residualFile, cacheintroduction, cacheintroduction, filesSize);
                            }
                        }
                    } catch (Exception e1) {
                    }
                }
            }
        }
    }

    /**
     * Returns true when any installed package matches the pattern. The scan holds the
     * installedApps monitor, which is the only lock on that map taken in this class.
     */
    public final boolean hasLibiitechPackage() {
        boolean libiitech = false;
        synchronized (installedApps) {
            for (String installedApp : installedApps.keySet()) {
                if (AppStats.matches("com.libiitech(.*)", installedApp)) {
                    libiitech = true;
                }
            }
        }
        return libiitech;
    }

    /**
     * Parses one APK once, looks up the installed version of the same package, and sends an item
     * whose flag is true when the installed versionCode is at least the APK's. Example: installed
     * 12 and APK 10 give true. A package that is not installed leaves installedVersionCode at -1,
     * so an APK with versionCode 10 gives false.
     */
    public void addApkFile(File apkFile, boolean isDbl) {
        // Paths are compared lower-cased, so two spellings that differ only in letter case count
        // as the same APK.
        if (parsedApks.containsKey(apkFile.getAbsolutePath().toLowerCase())) {
            return;
        }

        // Recorded before parsing, so an APK whose parse throws is not retried later in the same
        // pass.
        parsedApks.put(apkFile.getAbsolutePath().toLowerCase(), 1);
        Context tempContext = context;
        String apkPath = apkFile.getAbsolutePath();
        int lastSlash = apkPath.lastIndexOf("/");
        // Parent folder of the APK, used only as the second argument of the older parsePackage
        // form; with no slash in the path, the whole path is used.
        String apkDir = lastSlash < 0 ? apkPath : apkPath.substring(0, lastSlash);
        // Parse through the hidden PackageParser; a partly filled result is kept when reading a field fails.
        ApkInfo apkInfo = new ApkInfo();
        try {
            Class<?> parserClass = Class.forName("android.content.pm.PackageParser");
            Class<?>[] paramTypes;
            Object[] args;
            Object parser;
            // Picks the parser constructor and the parsePackage signature by API level. Levels 14
            // through 20 use the constructor that takes the APK path and the four-argument form
            // with a file, its folder, default DisplayMetrics and flags 1. Level 21 and every
            // other level, including those below 14, use the no-argument constructor and the
            // two-argument form with flags 0.
            switch (Build.VERSION.SDK_INT) {
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20: {
                    paramTypes = new Class<?>[]{File.class, String.class, DisplayMetrics.class, int.class};
                    DisplayMetrics metrics = new DisplayMetrics();
                    // setToDefaults gives the older form filled-in default display values rather
                    // than a blank object.
                    metrics.setToDefaults();
                    args = new Object[]{new File(apkPath), apkDir, metrics, 1};
                    parser = parserClass.getConstructor(String.class).newInstance(apkPath);
                    break;
                }
                case 21:
                default:
                    paramTypes = new Class<?>[]{File.class, int.class};
                    args = new Object[]{new File(apkPath), 0};
                    parser = parserClass.getConstructor().newInstance();
                    break;
            }
            // getDeclaredMethod throws NoSuchMethodException when the signature does not exist on
            // the running system; that exception is caught below, and the empty ApkInfo created
            // above is kept.
            Method parseMethod = parserClass.getDeclaredMethod("parsePackage", paramTypes);
            if (parseMethod != null && parser != null) {
                apkInfo = new ApkInfo();
                // Reads fields of the parsed package object reflectively, in order: the package
                // name from its ApplicationInfo, then the version name, then the version code.
                Object parsedPackage = parseMethod.invoke(parser, args);
                apkInfo.packageName = ((ApplicationInfo) parsedPackage.getClass().getDeclaredField("applicationInfo").get(parsedPackage)).packageName;
                // The label is read through AppStats from the APK path, not from the parsed
                // object.
                apkInfo.appLabel = AppStats.getApkLabel(tempContext, apkPath);
                apkInfo.versionName = (String) parsedPackage.getClass().getDeclaredField("mVersionName").get(parsedPackage);
                apkInfo.versionCode = (Integer) parsedPackage.getClass().getDeclaredField("mVersionCode").get(parsedPackage);
            }
        } catch (Exception e) {
            // Exceptions are printed. Any other Throwable, such as an Error raised inside the
            // hidden parser, is swallowed silently, so one bad APK does not end the scan.
            e.printStackTrace();
        } catch (Throwable t) {
        }

        String packageName = apkInfo.packageName;
        // Stays -1 unless the lookup below finds the package; it is then compared with the APK's
        // versionCode.
        int installedVersionCode = -1;
        // The installed-version lookup only happens when parsing produced a package name.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // NameNotFoundException, thrown when no package by that name is installed, leaves
                // installedVersionCode at -1.
                PackageInfo packageInfo = tempContext.getPackageManager().getPackageInfo(packageName, 16384);
                if (packageInfo != null) {
                    installedVersionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        // The version comparison supplies the boolean in the middle of the constructor. The APK's
        // own length is used as the size, and its path appears twice, once as given and once
        // absolute.
        JunkFile installedApkFile = new JunkFile(apkInfo.packageName, apkInfo.appLabel, apkFile.length(),
                installedVersionCode >= apkInfo.versionCode, apkFile.getPath(), apkFile.getAbsolutePath(), null);
        sendScanItem(installedApkFile);
    }

    /**
     * Reads the user's custom folder list from shared preferences as JSON and turns each entry
     * into a CacheItem. It then walks the entries and sends one combined JunkFile that holds every
     * collected path and the summed size. CacheItem fields are reused to carry entry options: name
     * holds filePath, selected holds isAllFiletypes, enabled holds isFilesonly, expanded holds
     * isFilesAndSubsAll, and paths holds the typeslist extensions.
     */
    public final void scanCustomDirs() {
        totalSize = 0;
        Context tempContext = context;
        List<CacheItem> custom_cacheitems = new ArrayList<CacheItem>();
        SharedPreferences sp = null;
        // The preference source depends on the context type: an Activity reads CleanManager's
        // global settings, and a Service reads the named preference file in private mode.
        if (tempContext instanceof Activity) {
            sp = CleanManager.getInstance(tempContext).getGlobalSettingPreference();
        } else if (tempContext instanceof Service) {
            sp = tempContext.getSharedPreferences(CleanConfig.prefsName, Context.MODE_PRIVATE);
        }

        // A missing key reads as an empty JSON array, and the literal "[]" skips parsing
        // altogether.
        String m_strjsonCustomdirs = sp.getString("jsonCustomdirs", "[]");

        if (!m_strjsonCustomdirs.equals("[]")) {
            try {
                JSONArray customDirs = new JSONArray(m_strjsonCustomdirs);
                for (int i = 0; i < customDirs.length(); i++) {
                    CacheItem item = new CacheItem();
                    customDirs.getJSONObject(i).optString("summary");
                    item.name = customDirs.getJSONObject(i).optString("filePath");
                    customDirs.getJSONObject(i).optBoolean("isDir");
                    item.selected = customDirs.getJSONObject(i).optBoolean("isAllFiletypes");
                    customDirs.getJSONObject(i).optBoolean("isCustomtypes");
                    item.enabled = customDirs.getJSONObject(i).optBoolean("isFilesonly");
                    customDirs.getJSONObject(i).optBoolean("isFilesAndSubs");
                    item.expanded = customDirs.getJSONObject(i).optBoolean("isFilesAndSubsAll");
                    // opt returns null when typeslist is absent, which leaves item.paths unset.
                    // The get and cast below throw when the value is not an array. The catch sits
                    // outside the loop, so one bad entry stops parsing of the rest, while items
                    // added earlier stay in the list.
                    Object typesObj = customDirs.getJSONObject(i).opt("typeslist");
                    if (typesObj != null) {
                        JSONArray typslist = (JSONArray) customDirs.getJSONObject(i).get("typeslist");
                        ArrayList<String> paths = new ArrayList<String>();
                        for (int j = 0; j < typslist.length(); j++) {
                            // Blank entries are dropped, so an empty string in typeslist never
                            // becomes a matchable extension.
                            if (!TextUtils.isEmpty(typslist.optString(j))) {
                                paths.add(typslist.optString(j));
                            }
                        }
                        item.paths = paths;
                    }
                    custom_cacheitems.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (custom_cacheitems != null && custom_cacheitems.size() > 0) {
            // A fresh set, because earlier steps of run may have handed the previous set to items
            // already sent.
            foundPaths = new HashSet<String>();
            for (CacheItem cacheitem : custom_cacheitems) {
                // A cancel returns at once, and nothing collected so far is sent.
                if (cancelled.get()) {
                    return;
                }
                if (cacheitem != null) {
                    if (!TextUtils.isEmpty(cacheitem.name)) {
                        File file = new File(cacheitem.name);
                        if (file.exists()) {
                            // The size counts the whole entry, whatever the type filter later
                            // keeps, so totalSize can exceed the size of the collected files.
                            totalSize += getFolderSize(file);
                            // A plain file entry is taken as it is, with no type filter.
                            if (!file.isDirectory()) {
                                foundPaths.add(cacheitem.name);
                            } else {
                                // enabled, which holds isFilesonly, becomes the dir argument: when
                                // it is true, subfolders are neither added nor entered.
                                collectMatchingFiles(cacheitem.name, cacheitem, cacheitem.enabled);
                                // expanded, which holds isFilesAndSubsAll, also adds the root
                                // folder itself to the set.
                                if (cacheitem.expanded) {
                                    foundPaths.add(cacheitem.name);
                                }
                            }
                        }
                    }
                }
            }
            // One item covers all entries. None is sent when nothing was collected, even if
            // totalSize is above zero.
            if (foundPaths.size() > 0) {
                JunkFile junkFile = new JunkFile(2, null, 0, null, 2, true, null, "",
                        "", null);
                junkFile.kind = 41;
                junkFile.filePaths = foundPaths;
                junkFile.size = totalSize;
                junkFile.state = 2;
                sendScanItem(junkFile);
            }
        }
    }

    /**
     * Walks one custom folder and adds matching paths to foundPaths. With dir false, every
     * subfolder path is added and entered recursively; with dir true, only the files at the top
     * level are examined. A file is added when the entry selects all types, or when its extension
     * appears in cacheitem.paths.
     */
    public final void collectMatchingFiles(String path, CacheItem cacheitem, boolean dir) {
        if (cancelled.get()) {
            return;
        }

        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] files = null;
            try {
                files = file.listFiles();
            } catch (OutOfMemoryError e) {
                return;
            } catch (StackOverflowError e) {
                return;
            }

            if (files != null && files.length > 0) {
                for (File cfile : files) {
                    // Cancel is tested before each child, so a long folder stops promptly and
                    // leaves a partial set in foundPaths.
                    if (cancelled.get()) {
                        return;
                    }
                    if (cfile != null && cfile.exists()) {
                        if (cfile.isDirectory()) {
                            // Subfolders are only followed when dir is false; with dir true they
                            // are skipped entirely and not even added.
                            if (!dir) {
                                foundPaths.add(cfile.getAbsolutePath());
                                collectMatchingFiles(cfile.getAbsolutePath(), cacheitem, dir);
                            }
                        } else {
                            // selected, which holds isAllFiletypes, takes every file without
                            // looking at its extension.
                            if (cacheitem.selected) {
                                foundPaths.add(cfile.getAbsolutePath());
                            } else {
                                if (cacheitem.paths != null && cacheitem.paths.size() > 0) {
                                    // The extension is the text after the last dot, compared
                                    // case-sensitively: photo.jpg gives jpg, photo.JPG gives JPG,
                                    // .nomedia gives an empty string because its only dot is at
                                    // index 0, and README gives an empty string. Blank types never
                                    // reach paths, so those last two names never match.
                                    if (cacheitem.paths.contains(
                                            cfile.getName().lastIndexOf(".") != -1 && cfile.getName().lastIndexOf(".") != 0 ? cfile.getName()
                                                    .substring(cfile.getName().lastIndexOf(".") + 1) : "")) {
                                        foundPaths.add(cfile.getAbsolutePath());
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
     * Posts a ScanJobDone carrying scanType and scanId to the default EventBus. Nothing in this
     * class clears scanFlags, so every call made after both bits are set posts again.
     */
    @Override
    public void postScanJobFinish() {
        // The finish event is posted only after both scan phases have set their flag bits.
        if ((scanFlags & 2) > 0 && (scanFlags & 1) > 0) {
            EventBus.getDefault().post(new ScanJobDone(scanType, scanId));
        }
    }

    /**
     * Recursively collects database-like files. A file is added when its absolute path ends with
     * db; the test is case-sensitive and matches names such as notes.db or appdb but not NOTES.DB.
     * A folder is added only when listing it gives null or no children, so a non-empty folder
     * contributes only its matching files.
     */
    public final void collectDbFiles(File fileOrDirectory) {
        if (cancelled.get()) {
            return;
        }

        // A path that no longer exists is ignored and not added.
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                if (!TextUtils.isEmpty(fileOrDirectory.getAbsolutePath()) && fileOrDirectory.getAbsolutePath().endsWith("db")) {
                    foundPaths.add(fileOrDirectory.getAbsolutePath());
                }
            } else {
                try {
                    File[] subdirs = fileOrDirectory.listFiles();
                    if (subdirs != null && subdirs.length > 0) {
                        for (int i = 0; i < subdirs.length; i++) {
                            collectDbFiles(subdirs[i]);
                        }
                    } else {
                        foundPaths.add(fileOrDirectory.getAbsolutePath());
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
            }
        }
    }

    /**
     * Recursively adds every file and every folder, the root included. Each folder is added after
     * its children, and it is added even when listing returns null or nothing. An OutOfMemoryError
     * while listing drops that folder and everything under it.
     */
    public final void collectAllFiles(File fileOrDirectory) {
        if (cancelled.get()) {
            return;
        }

        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                foundPaths.add(fileOrDirectory.getAbsolutePath());
            } else {
                try {
                    File[] subdirs = fileOrDirectory.listFiles();
                    if (subdirs != null && subdirs.length > 0) {
                        for (int i = 0; i < subdirs.length; i++) {
                            collectAllFiles(subdirs[i]);
                        }
                    }
                    foundPaths.add(fileOrDirectory.getAbsolutePath());
                } catch (OutOfMemoryError e) {

                }
            }
        }
    }

    /**
     * Runs on the calling thread to completion. Every step below executes in order, and the
     * cancelled checks only shorten the loops that test them.
     */
    @Override
    public void run() {
        // The inherited run executes before any scanning in this class.
        super.run();

        // The APK pass runs first and holds CacheRuleRepository's lock for its whole duration.
        scanForApkFiles();

        // The static context is assigned before the shared search instance starts, and the handler
        // is given this scanner.
        CacheSearch.context = context;
        CacheSearch.InstanceHolder.instance.startSearch(0L, new SearchResultHandler(this));

        // A cancel during the custom folder pass skips the residual scans below.
        residualScans:
        {
            // Each rule key is joined to each scan root. A cancel is tested only once per key, not
            // once per root.
            for (String p : customDirRules.keySet()) {
                if (cancelled.get()) {
                    break residualScans;
                }

                // A joined path that isIgnorePath rejects is skipped before any file check.
                for (String sp : scanPaths) {
                    String path = sp + p;
                    if (isIgnorePath(path)) {
                        continue;
                    }

                    File file = new File(path);
                    if (file.exists()) {
                        // A new set for each existing folder keeps the set passed to each
                        // addCustomFolder call separate.
                        foundPaths = new HashSet<String>();
                        // postScannedPath receives the joined path before collection starts.
                        postScannedPath(path);
                        // checked true restricts the walk to collectDbFiles; otherwise
                        // collectAllFiles takes every file and folder.
                        if (customDirRules.get(p).checked != true) {
                            collectAllFiles(file);
                        } else {
                            collectDbFiles(file);
                        }

                        // The rule object itself is passed along, so addCustomFolder receives both
                        // the collected set and the rule that selected it.
                        addCustomFolder(foundPaths, file, customDirRules.get(p));
                    }
                }
            }

            try {
                // Exceptions are dropped here. A cancel seen inside scanCustomDirs only ends that
                // method; the next checks still run because they do not test cancelled.
                scanCustomDirs();
            } catch (Exception e2) {
            }

            // This check leaves out isDirectory, so a plain file with that name also reaches
            // isFolderEmpty and isIgnorePath.
            if (!hasLibiitechPackage()) {
                for (String sp : scanPaths) {
                    File residualFile = new File(sp + File.separator + "icloudzone");
                    if (residualFile.exists() && !isFolderEmpty(residualFile.getAbsolutePath()) && !isIgnorePath(residualFile.getAbsolutePath())) {
                        postScannedPath(residualFile.getAbsolutePath());
                        long filesSize = getFolderSize(residualFile);
                        sendCacheItem(residualFile, CacheLabels.icloudZoneResidual, CacheLabels.icloudZoneResidual, filesSize);
                    }
                }
            }

            // The hard-coded residual checks share one try, so an exception escaping any of them
            // skips the ones after it in this list. Both scanPackageFolder calls pass subfolder
            // false, so they report whole folders.
            try {
                scanDegooCache();
                scanGameCaches();
                scanPokercityCache();
                scanGameloftCache();
                scanYodawnlaCache();
                scanPackageSubfolders("vn.weplay.", "/WePlay", CacheLabels.weplayGameResidual);
                scanSygicCache();
                scanPackageFolder("com.glu.*", "/Android/data/com.glu.android.gwallet", CacheLabels.gluGwalletResidual, false);
                scanPackageFolder("com.tuyoo.*", "/data/data/com.tuyoo.game", CacheLabels.tuyooGameResidual, false);
                // Runs last in this group, and its own catch also hides any exception raised
                // inside it.
                scanQqGameCache();
            } catch (Exception e2) {
            }

            // Common-rule pass over two fixed relative folders under each root. Each child whose
            // name passes isCommonRulePattern is taken as a package name and reported unless
            // isAppInstalled says that package is installed.
            try {
                // 游戏包残留
                scanPathsLoop:
                for (String sp : scanPaths) {
                    String supplementPath = sp + File.separator + "data/build";
                    File supplementFile = new File(supplementPath);
                    // continue moves to the next root, so when this folder is missing, cannot be
                    // listed, or has no children, the system/data half below is skipped for that
                    // root as well.
                    if (!supplementFile.exists()) {
                        continue;
                    }

                    File[] supplementDirs = null;
                    try {
                        supplementDirs = supplementFile.listFiles();
                    } catch (OutOfMemoryError e1) {
                        continue;
                    }

                    if (supplementDirs == null || supplementDirs.length == 0) {
                        continue;
                    }

                    for (File sdir : supplementDirs) {
                        // A cancel leaves both halves and every remaining root.
                        if (cancelled.get()) {
                            break scanPathsLoop;
                        }

                        if (sdir != null && sdir.exists()) {
                            String name = sdir.getName();

                            // An empty name is skipped before isCommonRulePattern is called.
                            if (!TextUtils.isEmpty(name)
                                    && isCommonRulePattern(name)) {
                                // The folder name itself is used as the package name, so a folder
                                // named after an installed package is kept.
                                if (isAppInstalled(name)) {
                                    continue;
                                }

                                // Rebuilt from the parent path and the name, so it points at the
                                // same entry as sdir.
                                File commonResFile = new File(
                                        supplementPath + File.separator + name);
                                if (commonResFile == null
                                        || !commonResFile.exists()
                                        || isIgnorePath(commonResFile
                                        .getAbsolutePath())
                                        || isFolderEmpty(commonResFile
                                        .getAbsolutePath())) {
                                    continue;
                                }

                                foundPaths = new HashSet<String>();
                                // Only the bare folder name is posted here, while most other calls
                                // in this class post an absolute path.
                                postScannedPath(name);
                                collectAllFiles(commonResFile);
                                String description = CacheLabels.uselessGameCache;
                                // The size argument is 0 and is overwritten below with
                                // getFolderSize. filePaths receives the set that collectAllFiles
                                // just filled, which includes the folder itself.
                                JunkFile junkFile = new JunkFile(
                                        10,
                                        null,
                                        0,
                                        null,
                                        2,
                                        true,
                                        null,
                                        description,
                                        commonResFile.getAbsolutePath(),
                                        null);
                                junkFile.kind = 4;
                                // This set is not touched again, because the next reported folder
                                // starts with a fresh one.
                                junkFile.filePaths = foundPaths;
                                junkFile.size = getFolderSize(commonResFile);
                                junkFile.state = 2;
                                sendScanItem(junkFile);
                            }
                        }
                    }

                    // Second half for the same root. It is reached only when the data/build half
                    // found a listable, non-empty folder and no cancel was seen.
                    String systemDataPath = sp + File.separator + "system/data";
                    File systemDataFile = new File(systemDataPath);
                    // Here continue only ends the current root, since the rest of the loop body is
                    // this half alone.
                    if (!systemDataFile.exists()) {
                        continue;
                    }

                    File[] systemDataDirs = null;
                    try {
                        systemDataDirs = systemDataFile.listFiles();
                    } catch (OutOfMemoryError e1) {
                        continue;
                    }

                    if (systemDataDirs == null || systemDataDirs.length == 0) {
                        continue;
                    }

                    for (File sdir : systemDataDirs) {
                        if (cancelled.get()) {
                            break scanPathsLoop;
                        }

                        if (sdir != null && sdir.exists()) {
                            String name = sdir.getName();

                            if (!TextUtils.isEmpty(name)
                                    && isCommonRulePattern(name)) {
                                if (isAppInstalled(name)) {
                                    continue;
                                }

                                File commonResFile = new File(
                                        systemDataPath + File.separator + name);
                                if (commonResFile == null
                                        || !commonResFile.exists()
                                        || isIgnorePath(commonResFile
                                        .getAbsolutePath())
                                        || isFolderEmpty(commonResFile
                                        .getAbsolutePath())) {
                                    continue;
                                }

                                foundPaths = new HashSet<String>();
                                postScannedPath(name);
                                collectAllFiles(commonResFile);
                                String description = CacheLabels.uselessGameCache;
                                JunkFile junkFile = new JunkFile(
                                        10,
                                        null,
                                        0,
                                        null,
                                        2,
                                        true,
                                        null,
                                        description,
                                        commonResFile.getAbsolutePath(),
                                        null);
                                junkFile.kind = 4;
                                junkFile.filePaths = foundPaths;
                                junkFile.size = getFolderSize(commonResFile);
                                junkFile.state = 2;
                                sendScanItem(junkFile);
                            }
                        }
                    }
                }

            } catch (Exception e1) {
            }
        }

        // Runs after the labeled block, so a cancel that breaks out of residualScans still leads
        // here; this pass has no cancel test of its own.
        try {
            // The table is rebuilt on every run.
            final Map<String, Map<String, String>> packageNameRegexPathMap = buildPackagePathRules();

            for (String cacheintroduction : packageNameRegexPathMap.keySet()) {
                // Every rule path is tried under every scan root, so one rule can report one
                // folder per root.
                for (String sp : scanPaths) {
                    File fz_residualFolder = new File(sp + cacheintroduction);
                    // isDirectory is false for missing paths, so no separate exists test is
                    // needed.
                    if (fz_residualFolder.isDirectory() && !isFolderEmpty(fz_residualFolder.getAbsolutePath()) && !isIgnorePath(fz_residualFolder.getAbsolutePath())) {
                        int containscount = 0;
                        String cacheintroduction1 = null;
                        Map<String, String> maprules = packageNameRegexPathMap.get(cacheintroduction);
                        // Counts installed packages that match any pattern of the group, and keeps
                        // the label of the last pattern visited. ArrayMap iterates in its own key
                        // order rather than insertion order, so in a group whose patterns carry
                        // different labels, the label used follows that order. A group with one
                        // pattern always uses its single label.
                        for (String maprulepkg : maprules.keySet()) {
                            cacheintroduction1 = maprules.get(maprulepkg);
                            for (String installedApp : installedApps.keySet()) {
                                if (AppStats.matches(maprulepkg, installedApp)) {
                                    containscount = containscount + 1;
                                }
                            }
                        }

                        // A single match on any of the group's patterns suppresses the report for
                        // this folder.
                        if (containscount == 0) {
                            postScannedPath(fz_residualFolder.getAbsolutePath());
                            long filesSize = getFolderSize(fz_residualFolder);
                            // The label comes from the group, and the folder's absolute path is
                            // posted first.
                            sendCacheItem(fz_residualFolder, cacheintroduction1, cacheintroduction1, filesSize);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Holds one entry, the hidden thumbnails folder inside the public DCIM directory, although
        // the loop would accept more.
        Set<String> extraPaths = new HashSet<String>();
        extraPaths.add(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + ".thumbnails");
        for (String extraPath : extraPaths) {
            // Cancel is tested once per extra path, before any listing.
            if (cancelled.get()) {
                break;
            }

            File thumbdir = new File(extraPath);
            if (!thumbdir.exists() || !thumbdir.isDirectory()) {
                continue;
            }

            try {
                File[] files = thumbdir.listFiles();
                // The folder needs at least one child. postScannedPath receives the path before
                // the item is built.
                if (files != null && files.length > 0) {
                    postScannedPath(extraPath);
                    // The size passed to the constructor is the folder entry's own length, and it
                    // is replaced below with getFolderSize.
                    JunkFile junkFile = new JunkFile(10,
                            null, thumbdir.length(), label,
                            2, true, thumbdir.getPath(),
                            label, thumbdir.getAbsolutePath(), null);
                    junkFile.kind = 3;
                    junkFile.size = getFolderSize(thumbdir);
                    junkFile.state = 2;
                    sendScanItem(junkFile);
                }
            } catch (OutOfMemoryError e) {
            }
        }

        // Set even when the pass was cancelled, so whether the done event is posted depends only
        // on bit 1 also being present.
        scanFlags |= 2;
        postScanJobFinish();

        // Scheduled through the shared AppStats scheduler with a delay argument of 10 * 1000. When
        // no scheduler exists the task is skipped, and the cast requires the scheduler object to
        // be a ScanScheduler.
        ScanCompletionTask clearDanglingPackagesTask = new ScanCompletionTask(this);
        AppInfoProvider scheduler = AppStats.getInstance().scheduler;
        if (scheduler != null) {
            ((ScanScheduler) scheduler).schedule(10 * 1000L, clearDanglingPackagesTask);
        }
    }

    /**
     * Collects APKs from three sources in order: the apkPaths set, the top level of each
     * CacheRuleRepository search root under every scan root, and the absolute folders from
     * JunkScanManager. Only the first level of each folder is listed. Any cancel returns from the
     * whole method, which releases the lock and skips the remaining sources.
     */
    public void scanForApkFiles() {
        synchronized (CacheRuleRepository.getInstance().lock) {
            // The static application context is set before the manager instance's list is read.
            JunkScanManager.appContext = context;
            searchPaths = JunkScanManager.InstanceHolder.instance.getSearchPathList();
            // Nothing is added to this list in this method, so every isInPathList call receives it
            // empty.
            final List<String> searchPkgs = new ArrayList<String>();

            for (String apkPath : apkPaths) {
                File apkFile = new File(apkPath);

                try {
                    // Cancel is tested before each candidate, so it skips the rest of apkPaths and
                    // both later sources.
                    if (cancelled.get()) {
                        return;
                    }

                    // The suffix test is case-sensitive, so a name ending in .APK is skipped.
                    if (!apkFile.exists() || !apkPath.endsWith(".apk")) {
                        continue;
                    }

                    // The ignore check is made on the parent folder, so one ignored folder
                    // excludes every APK directly inside it. A path with no parent throws here,
                    // and the per-item catch swallows the exception.
                    if (isIgnorePath(apkFile.getParentFile().getAbsolutePath())) {
                        continue;
                    }

                    postScannedPath(apkFile.getPath());
                    // The path is posted before parsing, so it is announced even when parsing
                    // later finds nothing.
                    addApkFile(apkFile, !AppStats.isInPathList(apkFile.getParentFile().getAbsolutePath(), searchPkgs, false));
                } catch (Exception e) {
                }
            }

            // Copies the repository's roots, so the loop does not iterate the shared set directly.
            Set<String> extendPaths = new HashSet<String>(CacheRuleRepository.getInstance().searchRoots);
            extendPaths.addAll(new ArrayList<String>());
            for (String searchRoot : extendPaths) {
                for (String sp : scanPaths) {
                    // Search roots are joined to each scan root by concatenation, so they must
                    // begin with a slash.
                    File f = new File(sp + searchRoot);

                    File[] files = null;
                    try {
                        // Only the immediate children of each joined folder are listed; nested
                        // folders are never entered.
                        files = f.listFiles();
                    } catch (OutOfMemoryError e) {
                        continue;
                    }

                    if (files != null && files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            try {
                                if (cancelled.get()) {
                                    return;
                                }

                                if (files[i] != null) {
                                    if (files[i].exists()) {
                                        String path = files[i].getAbsolutePath();
                                        // Requires the .apk suffix on the absolute path and a
                                        // non-directory entry, so a folder whose name ends in .apk
                                        // is skipped.
                                        if (path.endsWith(".apk") && !files[i].isDirectory()
                                                && !isIgnorePath(files[i].getParentFile().getAbsolutePath())) {
                                            postScannedPath(files[i].getPath());
                                            // APKs whose parent passes AppStats.isApkDirectory
                                            // always get false as the second addApkFile argument.
                                            if (AppStats.isApkDirectory(files[i].getParentFile().getAbsolutePath())) {
                                                addApkFile(files[i], false);
                                            } else {
                                                addApkFile(files[i], !AppStats.isInPathList(files[i].getParentFile().getAbsolutePath(), searchPkgs, true));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            // These folders are scanned as given, once each, and not once per scan root.
            if (searchPaths != null && searchPaths.size() > 0) {
                for (String searchPath : searchPaths) {
                    File oemDir = new File(searchPath);
                    File[] oemFiles = null;

                    try {
                        oemFiles = oemDir.listFiles();
                    } catch (OutOfMemoryError e) {
                        continue;
                    }

                    if (oemFiles != null && oemFiles.length > 0) {
                        for (int i = 0; i < oemFiles.length; i++) {
                            try {
                                if (cancelled.get()) {
                                    return;
                                }
                                if (oemFiles[i] != null) {
                                    if (oemFiles[i].exists()) {
                                        String path = oemFiles[i].getAbsolutePath();
                                        if (path.endsWith(".apk") && !oemFiles[i].isDirectory()
                                                && !isIgnorePath(oemFiles[i].getParentFile().getAbsolutePath())) {
                                            postScannedPath(oemFiles[i].getPath());
                                            // APKs found here always go through isInPathList with
                                            // false as its last argument, while the search-root
                                            // pass above passes true.
                                            addApkFile(oemFiles[i], !AppStats.isInPathList(oemFiles[i].getParentFile().getAbsolutePath(), searchPkgs, false));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh map from a folder path, relative to each scan root, to a group that maps
     * package patterns to a label. run reports a folder only when no installed package matches any
     * pattern of its group. Several paths share one group object, and a later put with an existing
     * key would replace the earlier group.
     */
    public final Map<String, Map<String, String>> buildPackagePathRules() {
        // ArrayMap keeps its own iteration order, so run visits these paths in that order rather
        // than in the order written here.
        final Map<String, Map<String, String>> packageNameRegexPathMap = new ArrayMap<>();

        final Map<String, String> greenlifeappsMaps = new ArrayMap<>();
        greenlifeappsMaps.put("com.greenleaf.android.*", CacheLabels.greenLifeApps);
        // Two paths share one group map, so any change to that map would affect both rules.
        packageNameRegexPathMap.put("/offlineDict", greenlifeappsMaps);
        packageNameRegexPathMap.put("/flashcards", greenlifeappsMaps);

        final Map<String, String> denacompanyMaps = new ArrayMap<>();
        denacompanyMaps.put("jp.mbga.*", CacheLabels.denaCompany);
        packageNameRegexPathMap.put("/.dena/mobage", denacompanyMaps);

        final Map<String, String> herocompanyMaps = new ArrayMap<>();
        herocompanyMaps.put("com.herocraft.*", CacheLabels.heroCraftCompany);
        packageNameRegexPathMap.put("/herocraft", herocompanyMaps);

        final Map<String, String> playscapeMaps = new ArrayMap<>();
        playscapeMaps.put("mominis.Generic_Android.*", CacheLabels.playScape);
        packageNameRegexPathMap.put("/.mominis_playscape", playscapeMaps);

        final Map<String, String> securaxcompanyMaps = new ArrayMap<>();
        securaxcompanyMaps.put("com.zoiper.android.*", CacheLabels.securaxCompany);
        packageNameRegexPathMap.put("/zoiper", securaxcompanyMaps);

        final Map<String, String> acercompanyMaps = new ArrayMap<>();
        acercompanyMaps.put("com.acer.*", CacheLabels.acerCompany);
        packageNameRegexPathMap.put("/AOP/acer", acercompanyMaps);

        final Map<String, String> xunleicompanyMaps = new ArrayMap<>();
        xunleicompanyMaps.put("com.xunlei.*", CacheLabels.xunlei);
        packageNameRegexPathMap.put("/CLOUDPLAY", xunleicompanyMaps);
        packageNameRegexPathMap.put("/.thunder_backup", xunleicompanyMaps);

        final Map<String, String> neteasecompanyMaps = new ArrayMap<>();
        neteasecompanyMaps.put("com.netease.*", CacheLabels.neteaseGame);
        packageNameRegexPathMap.put("/netease/mpay/preference", neteasecompanyMaps);
        packageNameRegexPathMap.put("/netease/mcount/logs", neteasecompanyMaps);

        final Map<String, String> pk51companyMaps = new ArrayMap<>();
        pk51companyMaps.put("com.pk51.snk.*", CacheLabels.kof97);
        packageNameRegexPathMap.put("/51PK", pk51companyMaps);

        final Map<String, String> cocoscompanyMaps = new ArrayMap<>();
        cocoscompanyMaps.put("org.cocos2d.*", CacheLabels.fishingJoy3);
        packageNameRegexPathMap.put("/Android/data/com.cocospay", cocoscompanyMaps);

        final Map<String, String> ubisoftcompanyMaps = new ArrayMap<>();
        ubisoftcompanyMaps.put("com.ubisoft.*", CacheLabels.ubisoftEntertainment);
        packageNameRegexPathMap.put("/ubisoft", ubisoftcompanyMaps);

        final Map<String, String> cyoucompanyMaps = new ArrayMap<>();
        cyoucompanyMaps.put("com.KodGames.QinMoon.*", CacheLabels.cyou);
        packageNameRegexPathMap.put("/QinMoonMBI", cyoucompanyMaps);

        final Map<String, String> superdreaminformationMaps = new ArrayMap<>();
        superdreaminformationMaps.put("com.dreambrother.*", CacheLabels.superDreamInformation);
        packageNameRegexPathMap.put("/com.dreambrother", superdreaminformationMaps);

        final Map<String, String> kongregateMaps = new ArrayMap<>();
        kongregateMaps.put("com.kongregate.mobile.*", CacheLabels.kongregate);
        packageNameRegexPathMap.put("/.kongregate", kongregateMaps);

        final Map<String, String> pocketgemsMaps = new ArrayMap<>();
        pocketgemsMaps.put("com.pocketgems.android.secretpassages.*", CacheLabels.pocketgems);
        packageNameRegexPathMap.put("/pocketgems", pocketgemsMaps);

        final Map<String, String> scoompaMaps = new ArrayMap<>();
        scoompaMaps.put("com.scoompa.*", CacheLabels.scoompa);
        packageNameRegexPathMap.put("/scoompa_backup_id", scoompaMaps);

        final Map<String, String> runtasticMaps = new ArrayMap<>();
        runtasticMaps.put("com.runtastic.android.*", CacheLabels.runtastic);
        packageNameRegexPathMap.put("/runtastic", runtasticMaps);

        final Map<String, String> flashscoreMaps = new ArrayMap<>();
        flashscoreMaps.put("eu.livesport.*", CacheLabels.misMarcadores);
        packageNameRegexPathMap.put("/flashscore", flashscoreMaps);

        final Map<String, String> cnbianfengcompanyMaps = new ArrayMap<>();
        cnbianfengcompanyMaps.put("com.bf.*", CacheLabels.bfGame);
        packageNameRegexPathMap.put("/bianfeng", cnbianfengcompanyMaps);

        final Map<String, String> coloplMaps = new ArrayMap<>();
        coloplMaps.put("jp.colopl.*", CacheLabels.colopl);
        packageNameRegexPathMap.put("/Colopl", coloplMaps);

        final Map<String, String> cnwaXinyoucompanyMaps = new ArrayMap<>();
        cnwaXinyoucompanyMaps.put("com.YouXin.sunny.*", CacheLabels.hiKitties);
        packageNameRegexPathMap.put("/Sunnykitty", cnwaXinyoucompanyMaps);

        final Map<String, String> hogsMaps = new ArrayMap<>();
        hogsMaps.put("com.YouXin.sunny.*", CacheLabels.hiDogs);
        packageNameRegexPathMap.put("/SunnyPuppies", hogsMaps);

        // With two patterns in a group, either installed package is enough to keep the folder.
        final Map<String, String> cngamesmartMaps = new ArrayMap<>();
        cngamesmartMaps.put("com.palmple.*", CacheLabels.smilegateMegaport);
        cngamesmartMaps.put("com.stove.gsptt.googlelive", CacheLabels.smilegateMegaport);
        packageNameRegexPathMap.put("/.Palmple", cngamesmartMaps);

        final Map<String, String> czuptonoodleMaps = new ArrayMap<>();
        czuptonoodleMaps.put("com.zeptolab.*", CacheLabels.zeptoLab);
        czuptonoodleMaps.put("com.tencent.tmgp.CTRO", CacheLabels.zeptoLab);
        // Patterns are given to AppStats.matches as written. The table mixes forms with and
        // without a dot before the star, as well as exact names with no wildcard.
        czuptonoodleMaps.put("com.yodo1*", CacheLabels.zeptoLab);
        packageNameRegexPathMap.put("/ZeptoLab", czuptonoodleMaps);

        final Map<String, String> cnwacancompanyMaps = new ArrayMap<>();
        cnwacancompanyMaps.put("com.snailgame.*", CacheLabels.tjxmGame);
        cnwacancompanyMaps.put("com.tencent.tmgp.tjxm", CacheLabels.tjxmGame);
        cnwacancompanyMaps.put("com.snailgameusa.tp", CacheLabels.tjxmGame);
        cnwacancompanyMaps.put("com.kimi.linetw.tjxm", CacheLabels.tjxmGame);
        cnwacancompanyMaps.put("com.kimi.ggplay.tjxmtw", CacheLabels.tjxmGame);
        packageNameRegexPathMap.put("/SnailGame", cnwacancompanyMaps);

        final Map<String, String> catstudioresidualMaps = new ArrayMap<>();
        catstudioresidualMaps.put("com.catstudio.*", CacheLabels.catStudioHkGame);
        catstudioresidualMaps.put("com.dreamstudio.epicdefense0", CacheLabels.catStudioHkGame);
        packageNameRegexPathMap.put("/catstudio", catstudioresidualMaps);

        // Six patterns guard one folder: one wildcard form and five exact names. Any one of them
        // being installed suppresses the report.
        final Map<String, String> pdfresidualMaps = new ArrayMap<>();
        pdfresidualMaps.put("com.mantano.reader.*", CacheLabels.mantanoSas);
        pdfresidualMaps.put("com.digibooks4all.tradebit2", CacheLabels.mantanoSas);
        pdfresidualMaps.put("com.android.aldiko", CacheLabels.mantanoSas);
        pdfresidualMaps.put("com.txtr.android.lenovo", CacheLabels.mantanoSas);
        pdfresidualMaps.put("com.aldiko.android", CacheLabels.mantanoSas);
        pdfresidualMaps.put("com.txtr.android", CacheLabels.mantanoSas);
        packageNameRegexPathMap.put("/.adobe-digital-editions", pdfresidualMaps);

        // Patterns in this group carry two different labels, so the label reported for this folder
        // depends on which pattern the loop in run visits last.
        final Map<String, String> epicdefenseresidualMaps = new ArrayMap<>();
        epicdefenseresidualMaps.put("com.catstudio.*", CacheLabels.catStudioHkGame);
        epicdefenseresidualMaps.put("com.dreamstudio.epicdefense", CacheLabels.mantanoSas);
        epicdefenseresidualMaps.put("com.dreamstudio.epicdefense2", CacheLabels.mantanoSas);
        epicdefenseresidualMaps.put("com.dreamstudio.bubblebear", CacheLabels.mantanoSas);
        epicdefenseresidualMaps.put("com.dreamstudio.ageofwar", CacheLabels.mantanoSas);
        epicdefenseresidualMaps.put("com.dreamstudio.magicdefender1", CacheLabels.mantanoSas);
        epicdefenseresidualMaps.put("com.dreamstudio.epicdefense0", CacheLabels.mantanoSas);
        packageNameRegexPathMap.put("/Android/data/com.catstudio.promo", epicdefenseresidualMaps);

        final Map<String, String> zdworkscompanyresidualMaps = new ArrayMap<>();
        zdworkscompanyresidualMaps.put("com.zdworks.*", CacheLabels.zdworksResidual);
        packageNameRegexPathMap.put("/.zdworks", zdworkscompanyresidualMaps);

        // A separate map with the same content as the group above; it behaves the same as sharing
        // that group.
        final Map<String, String> zdworkscompanyresidualMaps1 = new ArrayMap<>();
        zdworkscompanyresidualMaps1.put("com.zdworks.*", CacheLabels.zdworksResidual);
        packageNameRegexPathMap.put("/.zdclock", zdworkscompanyresidualMaps1);

        final Map<String, String> cityresidualMaps = new ArrayMap<>();
        cityresidualMaps.put("com.ulmon.android.*", CacheLabels.cityMaps2GoResidual);
        packageNameRegexPathMap.put("/Android/data/com.ulmon.android", cityresidualMaps);

        final Map<String, String> camelgamesMaps = new ArrayMap<>();
        camelgamesMaps.put("com.camelgames.*", CacheLabels.camelGamesResidual);
        packageNameRegexPathMap.put("/.camelgames", camelgamesMaps);

        final Map<String, String> mafengworesidualMaps = new ArrayMap<>();
        mafengworesidualMaps.put("com.mfw.*", CacheLabels.mafengwoMobileResidual);
        packageNameRegexPathMap.put("/mfw/traveldiary", mafengworesidualMaps);

        final Map<String, String> mafengworesidualMaps1 = new ArrayMap<>();
        mafengworesidualMaps1.put("com.mfw.*", CacheLabels.mafengwoMobileResidual);
        packageNameRegexPathMap.put("/mfo", mafengworesidualMaps1);

        final Map<String, String> mafengworesidualMaps2 = new ArrayMap<>();
        mafengworesidualMaps2.put("com.mfw.*", CacheLabels.mafengwoMobileResidual);
        packageNameRegexPathMap.put("/.mfw", mafengworesidualMaps2);

        final Map<String, String> telltaleMaps = new ArrayMap<>();
        telltaleMaps.put("com.telltalegames.*", CacheLabels.telltaleGamesResidual);
        packageNameRegexPathMap.put("/Telltale", telltaleMaps);

        final Map<String, String> fishingjoyresidualMaps = new ArrayMap<>();
        fishingjoyresidualMaps.put("com.pokercity.bydrqp.*", CacheLabels.fishingJoyResidual);
        packageNameRegexPathMap.put("/pokercity_bydrqp", fishingjoyresidualMaps);

        final Map<String, String> fishingjoy2residualMaps = new ArrayMap<>();
        fishingjoy2residualMaps.put("org.cocos2dx.FishingJoy2.*", CacheLabels.fishingJoy2Residual);
        packageNameRegexPathMap.put("/fishingJoy2Backup", fishingjoy2residualMaps);

        final Map<String, String> boyaaresidualMaps = new ArrayMap<>();
        boyaaresidualMaps.put("com.boyaa.*", CacheLabels.boyaaGameResidual);
        packageNameRegexPathMap.put("/.boyaa_private", boyaaresidualMaps);

        final Map<String, String> qqgameresidualMaps = new ArrayMap<>();
        qqgameresidualMaps.put("com.qqgame.*", CacheLabels.qqGameResidual2);
        packageNameRegexPathMap.put("/happyGame", qqgameresidualMaps);

        final Map<String, String> nuannuannewresidualMaps = new ArrayMap<>();
        nuannuannewresidualMaps.put("com.pape.nuannew.*", CacheLabels.nuannuanNewResidual);
        packageNameRegexPathMap.put("/NuanNuanNew", nuannuannewresidualMaps);

        final Map<String, String> douguoMaps = new ArrayMap<>();
        douguoMaps.put("com.douguo.*", CacheLabels.douGouResidual);
        packageNameRegexPathMap.put("/douguo", douguoMaps);

        final Map<String, String> moqikakaresidualMaps = new ArrayMap<>();
        moqikakaresidualMaps.put("com.moqikaka.*", CacheLabels.moqikakaResidual);
        moqikakaresidualMaps.put("com.heitao.*", CacheLabels.moqikakaResidual);
        packageNameRegexPathMap.put("/.moqikaka", moqikakaresidualMaps);

        final Map<String, String> mofresidualMaps = new ArrayMap<>();
        mofresidualMaps.put("com.vxinyou.mof.*", CacheLabels.mofGameResidual);
        packageNameRegexPathMap.put("/com.vxinyou.mof", mofresidualMaps);

        final Map<String, String> QIHOOresidualMaps = new ArrayMap<>();
        QIHOOresidualMaps.put("com.qihoo.*", CacheLabels.qihooResidual);
        packageNameRegexPathMap.put("/360/sdk", QIHOOresidualMaps);

        final Map<String, String> nesgameresidualMaps = new ArrayMap<>();
        nesgameresidualMaps.put("lsh.*", CacheLabels.fcNesGameResidual);
        nesgameresidualMaps.put("com.androidemu.*", CacheLabels.fcNesGameResidual);
        packageNameRegexPathMap.put("/lsh", nesgameresidualMaps);

        final Map<String, String> nesgameresidualMaps1 = new ArrayMap<>();
        nesgameresidualMaps1.put("com.androidemu.*", CacheLabels.fcNesGameResidual);
        packageNameRegexPathMap.put("/lshpsrom", nesgameresidualMaps1);

        final Map<String, String> locogameresidualMaps = new ArrayMap<>();
        locogameresidualMaps.put("com.locojoy.*", CacheLabels.locojoyGameResidual);
        packageNameRegexPathMap.put("/JoyUCResource", locogameresidualMaps);

        final Map<String, String> chinesetatablaMaps = new ArrayMap<>();
        chinesetatablaMaps.put("main.org_alone*", CacheLabels.chengguangGames);
        chinesetatablaMaps.put("main.opalyer", CacheLabels.chengguangGames);
        packageNameRegexPathMap.put("/AvgOrange", chinesetatablaMaps);

        final Map<String, String> kingiiresidualMaps = new ArrayMap<>();
        kingiiresidualMaps.put("com.king2.*", CacheLabels.king2Residual);
        packageNameRegexPathMap.put("/KingII", kingiiresidualMaps);

        final Map<String, String> cuttresidualMaps = new ArrayMap<>();
        cuttresidualMaps.put("com.cutt.*", CacheLabels.cuttCompanyResidual);
        packageNameRegexPathMap.put("/cutt", cuttresidualMaps);

        final Map<String, String> lwsgdataresidualMaps = new ArrayMap<>();
        lwsgdataresidualMaps.put("com.hytc.*", CacheLabels.game198Residual);
        packageNameRegexPathMap.put("/lwsgdata", lwsgdataresidualMaps);

        final Map<String, String> dianxinresidualMaps = new ArrayMap<>();
        dianxinresidualMaps.put("com.dianxinos.*", CacheLabels.dianxinResidual);
        dianxinresidualMaps.put("cn.opda.a.phonoalbumshoushou", CacheLabels.dianxinResidual);
        dianxinresidualMaps.put("com.ljmobile.yjb.root.uninstall", CacheLabels.dianxinResidual);
        packageNameRegexPathMap.put("/dianxin", dianxinresidualMaps);

        final Map<String, String> townshipresidualMaps = new ArrayMap<>();
        townshipresidualMaps.put("com.playrix.township.chukong.*", CacheLabels.townshipResidual);
        packageNameRegexPathMap.put("/Android/data/township_chukong", townshipresidualMaps);

        final Map<String, String> fifa91gameresidualMaps = new ArrayMap<>();
        fifa91gameresidualMaps.put("com.shinian.wineleven.*", CacheLabels.fifa91Residual);
        packageNameRegexPathMap.put("/shinian", fifa91gameresidualMaps);

        final Map<String, String> roaldresidualMaps = new ArrayMap<>();
        roaldresidualMaps.put("com.hjwl.newox.*", CacheLabels.royalGameResidual);
        packageNameRegexPathMap.put("/NiuPic", roaldresidualMaps);

        final Map<String, String> yiyaeduresidualMaps = new ArrayMap<>();
        yiyaeduresidualMaps.put("com.lop.*", CacheLabels.yiyaEducationResidual);
        packageNameRegexPathMap.put("/MOGO_AUDIANCE", yiyaeduresidualMaps);

        final Map<String, String> hsresidualMaps = new ArrayMap<>();
        hsresidualMaps.put("com.hsh.rxgx.*", CacheLabels.yuYuHakusho);
        packageNameRegexPathMap.put("/com.hsh.rxgx", hsresidualMaps);

        final Map<String, String> hilinkresidualMaps = new ArrayMap<>();
        hilinkresidualMaps.put("com.hilink.*", CacheLabels.hilikGameResidual);
        hilinkresidualMaps.put("cc.hilink.*", CacheLabels.hilikGameResidual);
        packageNameRegexPathMap.put("/hilink", hilinkresidualMaps);

        final Map<String, String> yybsresidualMaps = new ArrayMap<>();
        yybsresidualMaps.put("com.lechao.ball.*", CacheLabels.yuYuHakusho);
        packageNameRegexPathMap.put("/.com.lechao.ball", yybsresidualMaps);

        final Map<String, String> youbesrresidualMaps = new ArrayMap<>();
        youbesrresidualMaps.put("com.yiyouworld.*", CacheLabels.yuYuHakusho);
        packageNameRegexPathMap.put("/Youybs", youbesrresidualMaps);

        final Map<String, String> Db7qresidualMaps = new ArrayMap<>();
        Db7qresidualMaps.put("db.sevenq.*", CacheLabels.qiXiongGameResidual);
        packageNameRegexPathMap.put("/DB7Q", Db7qresidualMaps);

        final Map<String, String> playCrabGameresidualMaps = new ArrayMap<>();
        playCrabGameresidualMaps.put("com.playcrab.crius.*", CacheLabels.playCrabGameResidual);
        packageNameRegexPathMap.put("/.com.playcrab.crius", playCrabGameresidualMaps);

        final Map<String, String> LakooGameresidualMaps = new ArrayMap<>();
        LakooGameresidualMaps.put("com.lakoo.mozu.*", CacheLabels.lakooGameResidual);
        packageNameRegexPathMap.put("/mozu", LakooGameresidualMaps);

        final Map<String, String> joycegameresidualMaps = new ArrayMap<>();
        joycegameresidualMaps.put("com.joypiegame.msg*", CacheLabels.joyceGameResidual);
        packageNameRegexPathMap.put("/joypiegame", joycegameresidualMaps);

        final Map<String, String> SporeMiracleGameresidualMaps = new ArrayMap<>();
        SporeMiracleGameresidualMaps.put("com.sporemiracle.dmw.*", CacheLabels.sporeMiracleGameResidual);
        packageNameRegexPathMap.put("/.com.sporemiracle.dmw", SporeMiracleGameresidualMaps);

        final Map<String, String> chineselabelJaresidualMaps = new ArrayMap<>();
        chineselabelJaresidualMaps.put("com.iugame.g2.*", CacheLabels.swordSaintLegend);
        packageNameRegexPathMap.put("/com.iugame.g2", chineselabelJaresidualMaps);

        final Map<String, String> weckjgameresidualMaps = new ArrayMap<>();
        weckjgameresidualMaps.put("com.weckj.shenhua.*", CacheLabels.weckjGameResidual);
        packageNameRegexPathMap.put("/com.weckj.myth217", weckjgameresidualMaps);

        final Map<String, String> yandexnavigatorMaps = new ArrayMap<>();
        yandexnavigatorMaps.put("ru.yandex.*", CacheLabels.yandexNavigatorResidual);
        packageNameRegexPathMap.put("/yandexmaps", yandexnavigatorMaps);

        final Map<String, String> spilgamesresidualMaps = new ArrayMap<>();
        spilgamesresidualMaps.put("com.spilgames.*", CacheLabels.spilGamesResidual);
        spilgamesresidualMaps.put("air.com.spilgames.*", CacheLabels.spilGamesResidual);
        packageNameRegexPathMap.put("/spilgames", spilgamesresidualMaps);

        final Map<String, String> tinyscannerresidualMaps = new ArrayMap<>();
        tinyscannerresidualMaps.put("com.appxy.*", CacheLabels.tinyScannerResidual);
        packageNameRegexPathMap.put("/MyTinyScan", tinyscannerresidualMaps);

        final Map<String, String> taogameresidualMaps = new ArrayMap<>();
        taogameresidualMaps.put("com.touchtao.*", CacheLabels.touchtaoGameResidual);
        packageNameRegexPathMap.put("/touchtao", taogameresidualMaps);

        final Map<String, String> soulhuntersgameresidualMaps = new ArrayMap<>();
        soulhuntersgameresidualMaps.put("us.kick9.*", CacheLabels.soulHuntersResidual);
        packageNameRegexPathMap.put("/com.kick9.platform", soulhuntersgameresidualMaps);

        final Map<String, String> venuspicteditorMaps = new ArrayMap<>();
        venuspicteditorMaps.put("com.rcplatform.*", CacheLabels.venusPhotoEditor);
        packageNameRegexPathMap.put("/FontStudio", venuspicteditorMaps);

        final Map<String, String> skyoneresidualMaps = new ArrayMap<>();
        skyoneresidualMaps.put("cn.skyone.*", CacheLabels.skyone);
        packageNameRegexPathMap.put("/SkyOneDict", skyoneresidualMaps);

        final Map<String, String> g5egameresidualMaps = new ArrayMap<>();
        g5egameresidualMaps.put("com.g5e.*", CacheLabels.g5eGames);
        packageNameRegexPathMap.put("/Android/data/lastuser@pgp.g5e.com", g5egameresidualMaps);

        final Map<String, String> magmicgameresidualMaps = new ArrayMap<>();
        magmicgameresidualMaps.put("com.magmic.*", CacheLabels.magmicGame);
        packageNameRegexPathMap.put("/Android/data/com.magmic.magic", magmicgameresidualMaps);

        final Map<String, String> aifactorygamesresidualMaps = new ArrayMap<>();
        aifactorygamesresidualMaps.put("uk.co.aifactory.*", CacheLabels.aiFactoryGames);
        packageNameRegexPathMap.put("/AI Factory Games", aifactorygamesresidualMaps);
        packageNameRegexPathMap.put("/AI Factory Stats", aifactorygamesresidualMaps);

        final Map<String, String> tencentgameresidualMaps = new ArrayMap<>();
        tencentgameresidualMaps.put("com.tencent.*", CacheLabels.tencentGame);
        packageNameRegexPathMap.put("/tencent/shouyoubao", tencentgameresidualMaps);

        final Map<String, String> peakgamesresidualMaps = new ArrayMap<>();
        peakgamesresidualMaps.put("net.peakgames.*", CacheLabels.peakGames);
        packageNameRegexPathMap.put("/net.peakgames.images", peakgamesresidualMaps);

        final Map<String, String> rufbresidualMaps = new ArrayMap<>();
        rufbresidualMaps.put("ru.kuchaknig.android.freebooks.*", CacheLabels.russianFreeBooks);
        // Three paths under one parent share this group, and run checks and reports each of them
        // separately.
        packageNameRegexPathMap.put("/Litres/Love", rufbresidualMaps);
        packageNameRegexPathMap.put("/Litres/.nomedia", rufbresidualMaps);
        packageNameRegexPathMap.put("/Litres/.ajuste", rufbresidualMaps);

        final Map<String, String> ggeeresidualMaps = new ArrayMap<>();
        ggeeresidualMaps.put("com.ggee.vividruntime.gg_*", CacheLabels.ggeeGames);
        packageNameRegexPathMap.put("/.ggee", ggeeresidualMaps);

        final Map<String, String> rocketmindresidualMaps = new ArrayMap<>();
        rocketmindresidualMaps.put("com.rocketmind.*", CacheLabels.rocketmindGames);
        packageNameRegexPathMap.put("/rocketmind", rocketmindresidualMaps);

        final Map<String, String> liaapresidualMaps = new ArrayMap<>();
        liaapresidualMaps.put("lia.recipes.*", CacheLabels.liaapps);
        packageNameRegexPathMap.put("/liaRecipes", liaapresidualMaps);

        final Map<String, String> camcardresidualMaps = new ArrayMap<>();
        camcardresidualMaps.put("com.intsig.*", CacheLabels.camCard);
        // Eight paths share the group built just above, so a single matching package protects them
        // all.
        packageNameRegexPathMap.put("/bcr/noaccount@default", camcardresidualMaps);
        packageNameRegexPathMap.put("/bcr/Intsig_card_cate_thumb", camcardresidualMaps);
        packageNameRegexPathMap.put("/bcr/.tmp", camcardresidualMaps);
        packageNameRegexPathMap.put("/bcr/imgs/thumbnail", camcardresidualMaps);
        packageNameRegexPathMap.put("/bcr/hypercards", camcardresidualMaps);
        packageNameRegexPathMap.put("/bcr/note_res", camcardresidualMaps);
        packageNameRegexPathMap.put("/bcr/templates", camcardresidualMaps);
        packageNameRegexPathMap.put("/Intsig/CamScanner/.log", camcardresidualMaps);

        final Map<String, String> catdaddyresidualMaps = new ArrayMap<>();
        catdaddyresidualMaps.put("com.catdaddy.*", CacheLabels.catDaddyGames);
        packageNameRegexPathMap.put("/download/cdinfo", catdaddyresidualMaps);

        final Map<String, String> starvisionresidualMaps = new ArrayMap<>();
        starvisionresidualMaps.put("com.starvision.*", CacheLabels.starvisionCache);
        packageNameRegexPathMap.put("/Android/data/com.starvision.bannersdk", starvisionresidualMaps);

        final Map<String, String> idotoolsresidualMaps = new ArrayMap<>();
        idotoolsresidualMaps.put("com.dotools.*", CacheLabels.idotools);
        packageNameRegexPathMap.put("/iDOWeather", idotoolsresidualMaps);

        final Map<String, String> idotoolsLockscreenMaps = new ArrayMap<>();
        idotoolsLockscreenMaps.put("com.dotools.*", CacheLabels.idotools);
        idotoolsLockscreenMaps.put("com.dotool.flashlockscreen.theme.mateosjiu", CacheLabels.idotools);
        packageNameRegexPathMap.put("/iDoLockscreen", idotoolsLockscreenMaps);

        final Map<String, String> avlresidualMaps = new ArrayMap<>();
        avlresidualMaps.put("com.antiy.*", CacheLabels.avl);
        packageNameRegexPathMap.put("/avl", avlresidualMaps);

        final Map<String, String> northParkresidualMaps = new ArrayMap<>();
        northParkresidualMaps.put("com.northpark.*", CacheLabels.northPark);
        packageNameRegexPathMap.put("/com.northpark.drinkwater", northParkresidualMaps);

        final Map<String, String> pinkfongresidualMaps = new ArrayMap<>();
        pinkfongresidualMaps.put("kr.co.smartstudy.*", CacheLabels.smartstudyPinkfong);
        packageNameRegexPathMap.put("/smartstudy", pinkfongresidualMaps);

        final Map<String, String> gbaoyingresidualMaps = new ArrayMap<>();
        gbaoyingresidualMaps.put("com.joym.*", CacheLabels.boonieBearsFarm);
        packageNameRegexPathMap.put("/.joym", gbaoyingresidualMaps);

        final Map<String, String> tweetCasterresidualMaps = new ArrayMap<>();
        tweetCasterresidualMaps.put("com.handmark.*", CacheLabels.tweetCaster);
        packageNameRegexPathMap.put("/Handmark", tweetCasterresidualMaps);

        final Map<String, String> recruitHoldingsresidualMaps = new ArrayMap<>();
        recruitHoldingsresidualMaps.put("jp.co.recruit.mtl.*", CacheLabels.recruitHoldings);
        packageNameRegexPathMap.put("/recruitmtl", recruitHoldingsresidualMaps);

        final Map<String, String> mynetresidualMaps = new ArrayMap<>();
        mynetresidualMaps.put("com.mynet.*", CacheLabels.mynetHaber);
        packageNameRegexPathMap.put("/.Mynet", mynetresidualMaps);

        final Map<String, String> mbresidualMaps = new ArrayMap<>();
        mbresidualMaps.put("com.lchr.*", CacheLabels.fishingMan);
        packageNameRegexPathMap.put("/.lchr", mbresidualMaps);

        final Map<String, String> autonaviresidualMaps = new ArrayMap<>();
        autonaviresidualMaps.put("com.autonavi.*", CacheLabels.autonaviMap);
        packageNameRegexPathMap.put("/autonavi", autonaviresidualMaps);

        final Map<String, String> felinkResidualMaps = new ArrayMap<>();
        felinkResidualMaps.put("com.felink.*", CacheLabels.felink);
        packageNameRegexPathMap.put("/felink", felinkResidualMaps);

        final Map<String, String> catstudioResidualMaps = new ArrayMap<>();
        catstudioResidualMaps.put("com.catstudio.*", CacheLabels.catStudioHkGame);
        packageNameRegexPathMap.put("/Android/data/com.catstudio.passport", catstudioResidualMaps);

        final Map<String, String> photogridResidualMaps = new ArrayMap<>();
        photogridResidualMaps.put("com.roidapp.*", CacheLabels.photoGrid);
        packageNameRegexPathMap.put("/roidapp", photogridResidualMaps);

        final Map<String, String> qbResidualMaps = new ArrayMap<>();
        qbResidualMaps.put("com.oupeng.*", CacheLabels.oupengBrowser);
        packageNameRegexPathMap.put("/.com.oupeng.browser,com.oupeng.mini.android,com.oupeng.browser.beta,com.oupeng.mini.android.beta", qbResidualMaps);

        final Map<String, String> estrongsResidualMaps = new ArrayMap<>();
        estrongsResidualMaps.put("com.estrongs.*", CacheLabels.esFileExplorer);
        packageNameRegexPathMap.put("/.estrongs", estrongsResidualMaps);

        final Map<String, String> rbResidualMaps = new ArrayMap<>();
        rbResidualMaps.put("com.baoruan.*", CacheLabels.baoruanDesktop);
        packageNameRegexPathMap.put("/baoruan_download/3GNavigate", rbResidualMaps);
        packageNameRegexPathMap.put("/baoruan_download/zhuomian", rbResidualMaps);

        final Map<String, String> sbResidualMaps = new ArrayMap<>();
        sbResidualMaps.put("com.julanling.*", CacheLabels.overtimeRecorder);
        // These keys are still joined to each scan root in run, so they name folders below the
        // root, not absolute system paths.
        packageNameRegexPathMap.put("/data/user/0/com.julanling.dgq", sbResidualMaps);
        packageNameRegexPathMap.put("/data/user/0/com.julanling.app", sbResidualMaps);
        packageNameRegexPathMap.put("/Android/data/com.julanling.dgq/image", sbResidualMaps);
        packageNameRegexPathMap.put("/Android/data/com.julanling.app/image", sbResidualMaps);

        final Map<String, String> lkResidualMaps = new ArrayMap<>();
        lkResidualMaps.put("com.lk.*", CacheLabels.lk);
        lkResidualMaps.put("com.linekong.*", CacheLabels.lk);
        packageNameRegexPathMap.put("/lk", lkResidualMaps);

        final Map<String, String> mapbarResidualMaps = new ArrayMap<>();
        mapbarResidualMaps.put("com.mapbar.*", CacheLabels.mapbarMap);
        packageNameRegexPathMap.put("/mapbarcom", mapbarResidualMaps);
        packageNameRegexPathMap.put("/mapbarnavi", mapbarResidualMaps);
        packageNameRegexPathMap.put("/mapbarmapdata", mapbarResidualMaps);

        final Map<String, String> trendmicroResidualMaps = new ArrayMap<>();
        trendmicroResidualMaps.put("com.trendmicro.*", CacheLabels.trendmicro);
        packageNameRegexPathMap.put("/.tmms_files", trendmicroResidualMaps);

        final Map<String, String> cmResidualMaps = new ArrayMap<>();
        cmResidualMaps.put("com.cleanmaster.*", CacheLabels.cm);
        packageNameRegexPathMap.put("/Android/data/com.cmcm.applock/files", cmResidualMaps);

        final Map<String, String> neutroncodeResidualMaps = new ArrayMap<>();
        neutroncodeResidualMaps.put("com.neutroncode.*", CacheLabels.neutroncode);
        packageNameRegexPathMap.put("/Android/data/com.neutroncode.mp", neutroncodeResidualMaps);

        final Map<String, String> ssResidualMaps = new ArrayMap<>();
        ssResidualMaps.put("com.ss.*", CacheLabels.ssSdk);
        ssResidualMaps.put("com.apalon.weatherradar.free", CacheLabels.ssSdk);
        packageNameRegexPathMap.put("/Android/data/com.snssdk.api", ssResidualMaps);

        final Map<String, String> gamestarResidualMaps = new ArrayMap<>();
        gamestarResidualMaps.put("com.gamestar.*", CacheLabels.gameStar);
        packageNameRegexPathMap.put("/PerfectPiano", gamestarResidualMaps);

        final Map<String, String> youaiResidualMaps = new ArrayMap<>();
        youaiResidualMaps.put("com.youai.*", CacheLabels.youai);
        youaiResidualMaps.put("com.game.sanguojindutiao.platform.mi", CacheLabels.youai);
        youaiResidualMaps.put("com.nuclear.qmwow.platform.huawei ", CacheLabels.youai);
        packageNameRegexPathMap.put("/youai", youaiResidualMaps);

        final Map<String, String> cootekResidualMaps = new ArrayMap<>();
        cootekResidualMaps.put("com.cootek.*", CacheLabels.cootek);
        cootekResidualMaps.put("com.emoji.keyboard.touchpal", CacheLabels.cootek);
        packageNameRegexPathMap.put("/ndownloads", cootekResidualMaps);

        final Map<String, String> cbResidualMaps = new ArrayMap<>();
        cbResidualMaps.put("com.sohu.*", CacheLabels.sohuNews);
        packageNameRegexPathMap.put("/.SHDevice", cbResidualMaps);

        final Map<String, String> hsgameResidualMaps = new ArrayMap<>();
        hsgameResidualMaps.put("com.hsgame.*", CacheLabels.cootek);
        packageNameRegexPathMap.put("/hsgame", hsgameResidualMaps);

        final Map<String, String> zhuoyiResidualMaps = new ArrayMap<>();
        zhuoyiResidualMaps.put("com.zhuoyi*", CacheLabels.zhuoyigame);
        packageNameRegexPathMap.put("/com.zhuoyi", zhuoyiResidualMaps);
        packageNameRegexPathMap.put("/com.zhuoyigame", zhuoyiResidualMaps);

        final Map<String, String> crossFieldResidualMaps = new ArrayMap<>();
        crossFieldResidualMaps.put("com.crossfield.*", CacheLabels.crossField);
        packageNameRegexPathMap.put("/CrossField", crossFieldResidualMaps);

        final Map<String, String> xungLeResidualMaps = new ArrayMap<>();
        xungLeResidualMaps.put("com.grandsons.*", CacheLabels.xungLe);
        packageNameRegexPathMap.put("/dictboxdata", xungLeResidualMaps);

        final Map<String, String> budgestudiosResidualMaps = new ArrayMap<>();
        budgestudiosResidualMaps.put("com.budgestudios.*", CacheLabels.budgeStudios);
        packageNameRegexPathMap.put("/.BudgeGameFiles", budgestudiosResidualMaps);

        final Map<String, String> popcapResidualMaps = new ArrayMap<>();
        popcapResidualMaps.put("com.popcap.*", CacheLabels.popcap);
        // Two labels in one group again; which one is reported depends on ArrayMap order.
        popcapResidualMaps.put("com.tencent.tmgp.pvz2hdtxyyb", CacheLabels.plantsVsZombies2);
        packageNameRegexPathMap.put("/.pzir", popcapResidualMaps);

        final Map<String, String> joymgameResidualMaps = new ArrayMap<>();
        joymgameResidualMaps.put("com.joym.*", CacheLabels.joymGame);
        packageNameRegexPathMap.put("/Android/data/com.joym.bearfarm.backup", joymgameResidualMaps);

        final Map<String, String> jbResidualMaps = new ArrayMap<>();
        jbResidualMaps.put("com.iflytek.*", CacheLabels.iflytekInput);
        packageNameRegexPathMap.put("/iFlyIME", jbResidualMaps);
        packageNameRegexPathMap.put("/.iFlyIME", jbResidualMaps);

        final Map<String, String> gosmsResidualMaps = new ArrayMap<>();
        gosmsResidualMaps.put("com.jb.*", CacheLabels.goSms);
        gosmsResidualMaps.put("com.jiubang.gosms.*", CacheLabels.goSms);
        gosmsResidualMaps.put("com.gosms.*", CacheLabels.goSms);
        gosmsResidualMaps.put("com.themesfordroid.*", CacheLabels.goSms);
        gosmsResidualMaps.put("rasta.gosms.*", CacheLabels.goSms);
        gosmsResidualMaps.put("gosms.*", CacheLabels.goSms);
        gosmsResidualMaps.put("com.packofthemes.*", CacheLabels.goSms);
        gosmsResidualMaps.put("go.sms.*", CacheLabels.goSms);
        gosmsResidualMaps.put("com.ddai.gosms.*", CacheLabels.goSms);
        // Nine patterns; a match on any one of them protects the folder.
        packageNameRegexPathMap.put("/GOSMS", gosmsResidualMaps);

        final Map<String, String> happyElementsResidualMaps = new ArrayMap<>();
        happyElementsResidualMaps.put("com.happyelements.*", CacheLabels.happyelementsGame);
        packageNameRegexPathMap.put("/HappyElements", happyElementsResidualMaps);

        final Map<String, String> tencentelementsResidualMaps = new ArrayMap<>();
        tencentelementsResidualMaps.put("com.eastmoney.android.*", CacheLabels.tiantianFund);
        packageNameRegexPathMap.put("/eastmoneyjj", tencentelementsResidualMaps);

        final Map<String, String> domobilegameMaps = new ArrayMap<>();
        domobilegameMaps.put("com.domobile.*", CacheLabels.joymGame);
        packageNameRegexPathMap.put("/domobile", domobilegameMaps);

        final Map<String, String> pvzResidualMaps = new ArrayMap<>();
        pvzResidualMaps.put("com.popcap.pvz2*", CacheLabels.plantsVsZombies2);
        pvzResidualMaps.put("com.tencent.tmgp.pvz2hdtxyyb", CacheLabels.plantsVsZombies2);
        packageNameRegexPathMap.put("/Android/data/.zp2ir", pvzResidualMaps);

        final Map<String, String> linekongGameResidualMaps = new ArrayMap<>();
        linekongGameResidualMaps.put("com.linekong.*", CacheLabels.linekongGame);
        packageNameRegexPathMap.put("/linekong", linekongGameResidualMaps);

        final Map<String, String> mobageGameResidualMaps = new ArrayMap<>();
        mobageGameResidualMaps.put("cn.mobage.*", CacheLabels.mobageGame);
        packageNameRegexPathMap.put("/.mobage-cn", mobageGameResidualMaps);

        final Map<String, String> onemoreGameResidualMaps = new ArrayMap<>();
        onemoreGameResidualMaps.put("com.onemore.*", CacheLabels.onemoreGame);
        packageNameRegexPathMap.put("/om", onemoreGameResidualMaps);

        final Map<String, String> seekerGameResidualMaps = new ArrayMap<>();
        seekerGameResidualMaps.put("com.g2us.armedwarriors.*", CacheLabels.seekerGame);
        seekerGameResidualMaps.put("com.tencent.tmgp.zhqq", CacheLabels.seekerGame);
        packageNameRegexPathMap.put("/seeker", seekerGameResidualMaps);

        final Map<String, String> g6677GameResidualMaps = new ArrayMap<>();
        g6677GameResidualMaps.put("com.g6677.android.*", CacheLabels.game6677);
        g6677GameResidualMaps.put("com.tp.android.*", CacheLabels.game6677);
        g6677GameResidualMaps.put("com.degoo.android.*", CacheLabels.game6677);
        packageNameRegexPathMap.put("/.6677g", g6677GameResidualMaps);

        final Map<String, String> droidstudioGameResidualMaps = new ArrayMap<>();
        droidstudioGameResidualMaps.put("com.droidstudio.*", CacheLabels.droidStudioGame);
        packageNameRegexPathMap.put("/.droidstudio", droidstudioGameResidualMaps);

        final Map<String, String> droidhenGameResidualMaps = new ArrayMap<>();
        droidhenGameResidualMaps.put("com.droidhen.*", CacheLabels.droidhenGame);
        packageNameRegexPathMap.put("/droidhen", droidhenGameResidualMaps);

        final Map<String, String> vgGameResidualMaps = new ArrayMap<>();
        vgGameResidualMaps.put("com.vg.*", CacheLabels.vitalGames);
        packageNameRegexPathMap.put("/Android/data/com.leversystems.appitup", vgGameResidualMaps);

        final Map<String, String> catstudioGameResidualMaps = new ArrayMap<>();
        catstudioGameResidualMaps.put("com.catstudio.*", CacheLabels.catStudioHkGameAlt);
        packageNameRegexPathMap.put("/sdcard/catsudio", catstudioGameResidualMaps);

        final Map<String, String> factoryRWidgetsSkins = new ArrayMap<>();
        factoryRWidgetsSkins.put("factory.widgets.*", CacheLabels.factoryWidgets);
        packageNameRegexPathMap.put("/factory.widgets.skins", factoryRWidgetsSkins);

        final Map<String, String> clauncherThemeMaps = new ArrayMap<>();
        clauncherThemeMaps.put("com.cyou.cma.clauncher.theme.*", CacheLabels.clauncherTheme);
        packageNameRegexPathMap.put("/clauncher.cyou.inc", clauncherThemeMaps);

        final Map<String, String> pingerTextfreeMaps = new ArrayMap<>();
        pingerTextfreeMaps.put("com.pinger.*", CacheLabels.pingerTextfree);
        packageNameRegexPathMap.put("/data/pinger", pingerTextfreeMaps);

        final Map<String, String> kobobooksAndroidMaps = new ArrayMap<>();
        kobobooksAndroidMaps.put("com.kobobooks.android", CacheLabels.kobobooksAndroid);
        kobobooksAndroidMaps.put("com.kobobooks.android.*", CacheLabels.kobobooksAndroid);
        // Both an exact name and its wildcard form are listed, and either one being installed
        // protects both the image and the log folders.
        packageNameRegexPathMap.put("/Android/data/com.kobobooks.android/files/images", kobobooksAndroidMaps);
        packageNameRegexPathMap.put("/Android/data/com.kobobooks.android/files/log", kobobooksAndroidMaps);

        final Map<String, String> cubicsparrowGameMaps = new ArrayMap<>();
        cubicsparrowGameMaps.put("com.cubicsparrow.*", CacheLabels.cubicsparrowGame);
        packageNameRegexPathMap.put("/cubicsparrow", cubicsparrowGameMaps);

        final Map<String, String> kateMaps = new ArrayMap<>();
        kateMaps.put("com.perm.kate.*", CacheLabels.kate);
        packageNameRegexPathMap.put("/.Kate", kateMaps);

        final Map<String, String> pokercityGameMaps = new ArrayMap<>();
        pokercityGameMaps.put("com.pokercity.*", CacheLabels.pokercityGame);
        packageNameRegexPathMap.put("/pokercity", pokercityGameMaps);

        final Map<String, String> playflockGameMaps = new ArrayMap<>();
        playflockGameMaps.put("com.playflock.*", CacheLabels.playflockGame);
        packageNameRegexPathMap.put("/playflock", playflockGameMaps);

        final Map<String, String> videoShowMaps = new ArrayMap<>();
        videoShowMaps.put("com.xvideostudio.*", CacheLabels.videoShow);
        packageNameRegexPathMap.put("/1Videoshow", videoShowMaps);
        packageNameRegexPathMap.put("/.1Videoshow", videoShowMaps);

        final Map<String, String> ucMaps = new ArrayMap<>();
        ucMaps.put("com.uc108.*", CacheLabels.ucGame);
        packageNameRegexPathMap.put("/UC108", ucMaps);

        final Map<String, String> gomoMaps = new ArrayMap<>();
        gomoMaps.put("com.jiubang.*", CacheLabels.gomoGo);
        packageNameRegexPathMap.put("/Android/data/com.jiubang.GoLocker", gomoMaps);

        final Map<String, String> bigfansMaps = new ArrayMap<>();
        bigfansMaps.put("com.bigfans.*", CacheLabels.bigfansStudio);
        packageNameRegexPathMap.put("/BigFansStudio", bigfansMaps);

        final Map<String, String> handcentMaps = new ArrayMap<>();
        handcentMaps.put("com.handcent.*", CacheLabels.handcent);
        packageNameRegexPathMap.put("/handcent", handcentMaps);

        final Map<String, String> videoShowThumbnailsMaps = new ArrayMap<>();
        videoShowThumbnailsMaps.put("com.xvideostudio.*", CacheLabels.videoShowThumbnails);
        packageNameRegexPathMap.put("/xvideo/imgcache", videoShowThumbnailsMaps);

        final Map<String, String> gokeyBoardMaps = new ArrayMap<>();
        gokeyBoardMaps.put("com.jb.*", CacheLabels.goKeyboardDevTeam);
        packageNameRegexPathMap.put("/gokeyboard", gokeyBoardMaps);

        final Map<String, String> qiHuReMaps = new ArrayMap<>();
        qiHuReMaps.put("com.qihoo360.*", CacheLabels.uninstallResidual360);
        packageNameRegexPathMap.put("/com.qihoo360.mobilesafe", qiHuReMaps);
        packageNameRegexPathMap.put("/.dir_com.qihoo.secstore", qiHuReMaps);
        packageNameRegexPathMap.put("/360freewifi", qiHuReMaps);
        packageNameRegexPathMap.put("/.360explorer", qiHuReMaps);
        // Five separate paths share this group.
        packageNameRegexPathMap.put("/360contacts", qiHuReMaps);

        final Map<String, String> sdsMaps = new ArrayMap<>();
        sdsMaps.put("com.sdg.*", CacheLabels.sdgGame);
        packageNameRegexPathMap.put("/SDGDdataSubmit.dat", sdsMaps);
        packageNameRegexPathMap.put("/com.sdg.sdgpushnotificationservice", sdsMaps);

        final Map<String, String> nd91Maps = new ArrayMap<>();
        nd91Maps.put("com.nd.android.*", CacheLabels.launcher91);
        nd91Maps.put("com.felink.android.*", CacheLabels.launcher91);
        packageNameRegexPathMap.put("/PandaHome2", nd91Maps);

        final Map<String, String> ezWeatherWidget = new ArrayMap<>();
        ezWeatherWidget.put("mobi.infolife.ezweather.widget.*", CacheLabels.ezweatherWidget);
        packageNameRegexPathMap.put("/amber widgets", ezWeatherWidget);

        final Map<String, String> tap4funGames = new ArrayMap<>();
        tap4funGames.put("com.tap4fun.*", CacheLabels.tap4funGames);
        packageNameRegexPathMap.put("/tap4fun", tap4funGames);

        final Map<String, String> mobageGames = new ArrayMap<>();
        mobageGames.put("com.mobage.*", CacheLabels.mobageGame);
        packageNameRegexPathMap.put("/.ngmoco", mobageGames);

        final Map<String, String> estrongs = new ArrayMap<>();
        estrongs.put("com.estrongs.android.pop.*", CacheLabels.esFileExplorer);
        packageNameRegexPathMap.put("/Android/data/com.estrongs.android.pop", estrongs);

        final Map<String, String> glugwallets = new ArrayMap<>();
        glugwallets.put("com.glu.*", CacheLabels.gluGwalletResidual);
        packageNameRegexPathMap.put("/Android/data/com.glu.android.gwallet", glugwallets);

        final Map<String, String> tuyooGames = new ArrayMap<>();
        tuyooGames.put("com.tuyoo.*", CacheLabels.tuyooGameResidual);
        packageNameRegexPathMap.put("/data/data/com.tuyoo.game", tuyooGames);

        final Map<String, String> mapbar = new ArrayMap<>();
        mapbar.put("com.mapbar.*", CacheLabels.mapbarMap);
        packageNameRegexPathMap.put("/mapbar", mapbar);

        final Map<String, String> qianxun = new ArrayMap<>();
        qianxun.put("com.qianxun.*", CacheLabels.qianxun);
        packageNameRegexPathMap.put("/qianxun", qianxun);

        final Map<String, String> stove = new ArrayMap<>();
        // The wildcard sits in the middle of this pattern, so its effect rests entirely on
        // AppStats.matches.
        stove.put("com.stove.*.google", CacheLabels.stovePlatformCache);
        packageNameRegexPathMap.put("/.StovePlatform", stove);

        final Map<String, String> g5eGames = new ArrayMap<>();
        g5eGames.put("com.g5e.*", CacheLabels.g5eGames);
        packageNameRegexPathMap.put("/Android/data/user.com.g5e.supermarketmaniapg.android@pgp.g5e.com", g5eGames);

        final Map<String, String> g5eGames2 = new ArrayMap<>();
        g5eGames2.put("com.g5e.*", CacheLabels.g5eGames);
        packageNameRegexPathMap.put("/Android/data/player.com.g5e.supermarketmaniapg.android@pgp.g5e.com", g5eGames2);

        final Map<String, String> ojsar = new ArrayMap<>();
        ojsar.put("com.OJSAR.*", CacheLabels.ojsar);
        packageNameRegexPathMap.put("/game/com.OJSAR", ojsar);

        final Map<String, String> atlogis = new ArrayMap<>();
        atlogis.put("com.atlogis.*", CacheLabels.atlogisMap);
        packageNameRegexPathMap.put("/atlogis", atlogis);

        final Map<String, String> g5eGames3 = new ArrayMap<>();
        g5eGames3.put("com.g5e.*", CacheLabels.g5eGames);
        packageNameRegexPathMap.put("/Android/data/lastplayer@pgp.g5e.com", g5eGames3);

        final Map<String, String> weplay = new ArrayMap<>();
        weplay.put("vn.weplay.*", CacheLabels.weplayGameResidual);
        packageNameRegexPathMap.put("/Weplay", weplay);

        final Map<String, String> drawStickman = new ArrayMap<>();
        drawStickman.put("com.hitcents.*", CacheLabels.drawStickman);
        packageNameRegexPathMap.put("/Android/data/com.hitcents.epic2", drawStickman);

        final Map<String, String> history = new ArrayMap<>();
        history.put("com.androidlord.*", CacheLabels.historyCache);
        history.put("com.rcplatform.*", CacheLabels.historyCache);
        packageNameRegexPathMap.put("/.rcplatform", history);

        final Map<String, String> smsWidget = new ArrayMap<>();
        smsWidget.put("com.sma.*", CacheLabels.smartMobileApp);
        packageNameRegexPathMap.put("/highsecure_love", smsWidget);

        // Each call returns a new outer map and new groups, so changes one caller makes do not
        // carry over to the next call.
        return packageNameRegexPathMap;
    }
}
