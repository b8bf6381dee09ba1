package app.cache.labels;

import android.content.Context;
import android.text.TextUtils;

import app.clean.engine.CleanManager;
import app.junk.model.CleanItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the cleaning rules the scan jobs read: custom folders, APK search folders, per-package
 * cache paths and residual paths. They come from the hidden rule text (CleanManager.ruleText);
 * while that text is empty every map and list stays empty and only the scanners' own path
 * tables and file walks find junk.
 */
public class CacheRuleRepository {
    /**
     * Held while the rules load; the scan jobs wait on it before they start.
     */
    public final Object lock = new Object();
    /**
     * Relative folder path to the custom folder rule for it.
     */
    public Map<String, CleanItem> itemMap = new HashMap<String, CleanItem>();
    /**
     * Folders, relative to each scan root, whose direct children are checked for APK files.
     */
    public Set<String> searchRoots = new HashSet<String>();
    public Map<String, List<CacheRule>> cachesMap = new HashMap<String, List<CacheRule>>();
    public Map<String, List<ResidualRule>> residualMap = new HashMap<String, List<ResidualRule>>();
    public static List<String> installedCacheIgnoreList = new ArrayList<String>();
    /**
     * The rule text the maps were last loaded from.
     */
    public String ruleText;

    public static CacheRuleRepository getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Takes the current rule text under the lock. No rule format is known, so nothing is parsed
     * out of it and the maps keep what they hold.
     */
    public void getrulestring(Context context) {
        synchronized (lock) {
            if (!TextUtils.isEmpty(CleanManager.ruleText)) {
                ruleText = CleanManager.ruleText;
            }
        }
    }

    public Map<String, List<CacheRule>> getCachesMap() {
        return cachesMap;
    }

    public Map<String, List<ResidualRule>> getResidualMap() {
        return residualMap;
    }

    /**
     * Path fragments, compared case-insensitively, whose matches are never reported as cache.
     */
    public static Iterable<String> getInstalledCacheIgnoreList() {
        return installedCacheIgnoreList;
    }

    /**
     * A cache path of one package. pattern is relative to a scan root and starts with "/"; with a
     * mode other than 0 one of its segments is "<<<regex". system 1 marks system cache.
     */
    public static class CacheRule {
        public String packageName;
        public String pattern;
        public int mode;
        public String summary;
        public int system;
        public String title;
    }

    /**
     * One owner of a residual path: the folder is residual while no owner is installed.
     */
    public static class ResidualRule {
        public String packageName;
        public String appName;
    }

    public static class InstanceHolder {
        public static final CacheRuleRepository instance = new CacheRuleRepository();
    }
}
