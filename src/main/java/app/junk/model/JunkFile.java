/*
 * Describes one junk entry: a path or package with its size, title, flags and several optional
 * path collections used by different entry kinds. Both full constructors fill details with one
 * FileDetail that mirrors the entry's own path and size, and JunkListManager can extend these into
 * child rows. The type and kind integers steer how JunkListManager merges entries: type 1 by path,
 * type 5 by title into a MergedItemHolder, kind 1 as a single top group, and kind 4 by filePaths.
 */
package app.junk.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.cache.labels.CacheLabels;
import app.clean.engine.model.CacheItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JunkFile {

    public String path;
    public String title;
    public Bitmap icon;
    public String name;
    public long size;
    public Set<String> packageNames;
    public Set<String> filePaths;
    public Set<String> residualPaths;
    public Set<String> dirPaths;
    public Set<String> extraPaths;
    public List<PathRecord> pathRecords;
    public List<CacheEntry> cacheEntries;
    /**
     * Children of a kind 1 system cache item.
     */
    public List<CacheItem> cacheItems;
    public int type = 1;
    public String packageName;
    public int state = 1;
    public boolean isSystem;
    public String summary = "";
    /**
     * Drives grouping in JunkListManager.add(JunkGroup). Kind 1 becomes a single group pinned at
     * index 0, and any other kind merges by packageName.
     */
    public int kind = 0;
    public boolean hasChildren = false;
    public boolean expandable = false;
    public List<FileDetail> details = null;

    public JunkFile(int type) {
        this.type = type;
    }

    /**
     * Type 1 entry. An empty title falls back to packageName, or to CacheLabels.corruptedFile when
     * that is empty too. The icon argument is not stored.
     */
    public JunkFile(String packageName, String title, long size, boolean isSystem, String name, String path, Bitmap icon) {
        this.type = 1;
        this.size = size;
        this.packageName = packageName;
        this.isSystem = isSystem;
        this.name = name;
        this.title = title;
        this.path = path;
        if (TextUtils.isEmpty(this.title)) {
            this.title = TextUtils.isEmpty(this.packageName) ? CacheLabels.corruptedFile : this.packageName;
        }
        // Holds one detail row that mirrors this entry, so a lone entry still shows its own path
        // and size as a child.
        this.details = new ArrayList<>();
        FileDetail detail = new FileDetail();
        detail.size = size;
        detail.path = this.path;
        this.details.add(detail);
    }

    /**
     * Generic entry of any type. Unlike the type 1 constructor, it stores the icon, and an empty
     * title falls back only to packageName, which may itself be empty or null.
     */
    public JunkFile(int type, Bitmap icon, long size, String packageName, int state, boolean isSystem, String name, String title, String path, Bitmap extraIcon) {
        this.type = type;
        this.icon = icon;
        this.size = size;
        this.packageName = packageName;
        this.isSystem = isSystem;
        this.name = name;
        this.title = title;
        this.path = path;
        if (TextUtils.isEmpty(this.title)) {
            this.title = this.packageName;
        }
        this.details = new ArrayList<>();
        FileDetail detail = new FileDetail();
        detail.size = size;
        detail.path = this.path;
        this.details.add(detail);
    }

    public static class FileDetail {
        public String path;
        public long size;
        public boolean expandable = false;
        /**
         * Copied from the entry's summary when a row is expandable. Rows that share a non-empty
         * key merge their paths into one row.
         */
        public String groupKey = "";
        public List<String> subPaths = null;

        /**
         * subPaths stays null until this runs, and JunkListManager never merges a path into a row
         * whose subPaths is null.
         */
        public void initList() {
            this.subPaths = new ArrayList<>();
        }
    }
}
