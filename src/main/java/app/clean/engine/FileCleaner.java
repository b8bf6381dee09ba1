/*
 * Deletes the files behind scanned junk items. cleanItems picks the paths from the item's type and
 * kind and passes each to cleanFile. cleanFile first may remove the whole path with a shell rm -r
 * through deletePath, then walks whatever still exists with cleanDirectory, deleting files
 * breadth-first and emptied directories afterwards. One AtomicInteger counts deletions across a
 * clean, so when notifyEnd is set only every tenth deletion posts a DeletePathTask to the main
 * thread, with a 20 ms pause each time. Type 4 items are handled apart: each enabled cache entry's
 * path is passed to ActivityManager as a package name and the entry is recorded in
 * pendingPackages.
 */
package app.clean.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.cache.labels.CacheLabels;
import app.common.util.AppStats;
import app.junk.listener.CleanCallback;
import app.junk.model.CacheEntry;
import app.junk.model.DataHolder;
import app.junk.model.JunkFile;
import app.junk.model.JunkGroup;
import app.junk.model.MergedItemHolder;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 删除无用文件
 */
public class FileCleaner {

    /**
     * Static switch read by cleanFile. When false, the shell step is skipped and only the Java
     * File walk runs.
     */
    public static boolean nativeDeleteEnabled;

    public static Context appContext;

    /**
     * When true, cleanFile skips the shell step, but its Java walk still runs.
     */
    public AtomicBoolean stopped = new AtomicBoolean(false);

    /**
     * Filled only for type 4 items and keyed by the cache entry's path, so a repeated path
     * replaces the earlier entry.
     */
    public Map<String, CacheEntry> pendingPackages = new HashMap<String, CacheEntry>();

    public FileCleaner(final CleanTask task) {
    }

    /**
     * The checks run in order: type 4, then JunkGroup, then type 5, then kinds 2, 4, 41, 5, 7 and
     * 6 with a non-null list, then a single path. Only the first match is cleaned. In the list
     * branches, each path is announced before deletion when notifyEnd is true, in addition to the
     * throttled notices from the deletion itself.
     */
    public final void cleanItems(final AtomicInteger counter, final int requestType, final DataHolder<JunkFile> item, final boolean notifyEnd, final CleanCallback callback) {
        if (item.data.type == 4) {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            for (final CacheEntry cache : item.data.cacheEntries) {
                // Disabled entries are neither restarted nor recorded.
                if (!cache.enabled) continue;

                // Any exception here is ignored, so the entry is still recorded and later entries
                // are still processed.
                try {
                    //kill background process
                    am.restartPackage(cache.path);
                } catch (Exception e) {
                }

                pendingPackages.put(cache.path, cache);
            }

        } else if (item instanceof JunkGroup) {
            // clean all actual paths which are meant to be removed from the list
            final JunkGroup ext = (JunkGroup) item;
            for (final JunkFile.FileDetail fi : ext.items) {
                if (fi == null) continue;
                // Expandable details delete each subpath with notifyEnd forced to false, so they
                // post no per-path notices. Plain details use the caller's flag. Null details and
                // details with a null path are skipped.
                if (fi.expandable) {
                    for (final String dir : fi.subPaths)
                        cleanFile(counter, requestType, new File(dir), false, callback);
                } else if (fi.path != null)
                    cleanFile(counter, requestType, new File(fi.path), notifyEnd, callback);
            }
        } else {
            if (item.data.type == 5) {
                List<String> paths = ((MergedItemHolder) item).paths;
                for (String path : paths) {
                    // Empty strings are skipped; every other path is announced and then cleaned.
                    if (!"".equals(path)) {
                        if (notifyEnd) {
                            notifyPathDeleted(requestType, path, callback);
                        }
                        cleanFile(counter, requestType, new File(path), notifyEnd, callback);
                    }
                }
            } else if (item.data.kind == 2 && item.data.packageNames != null) {
                // This and the following kind branches share one loop shape over a different list
                // each: packageNames, filePaths for kinds 4 and 41, dirPaths, extraPaths and
                // residualPaths.
                for (String path : item.data.packageNames) {
                    if (notifyEnd) {
                        notifyPathDeleted(requestType, path, callback);
                    }
                    cleanFile(counter, requestType, new File(path), notifyEnd, callback);
                }
            } else if (item.data.kind == 4 && item.data.filePaths != null) {
                for (String path : item.data.filePaths) {
                    if (notifyEnd) {
                        notifyPathDeleted(requestType, path, callback);
                    }
                    cleanFile(counter, requestType, new File(path), notifyEnd, callback);
                }
            } else if (item.data.kind == 41 && item.data.filePaths != null) {
                for (String path : item.data.filePaths) {
                    if (notifyEnd) {
                        notifyPathDeleted(requestType, path, callback);
                    }
                    cleanFile(counter, requestType, new File(path), notifyEnd, callback);
                }
            } else if (item.data.kind == 5 && item.data.dirPaths != null) {
                for (String path : item.data.dirPaths) {
                    if (notifyEnd) {
                        notifyPathDeleted(requestType, path, callback);
                    }
                    cleanFile(counter, requestType, new File(path), notifyEnd, callback);
                }
            } else if (item.data.kind == 7 && item.data.extraPaths != null) {
                for (String path : item.data.extraPaths) {
                    if (notifyEnd) {
                        notifyPathDeleted(requestType, path, callback);
                    }
                    cleanFile(counter, requestType, new File(path), notifyEnd, callback);
                }
            } else if (item.data.kind == 6 && item.data.residualPaths != null) {
                for (String path : item.data.residualPaths) {
                    if (notifyEnd) {
                        notifyPathDeleted(requestType, path, callback);
                    }
                    cleanFile(counter, requestType, new File(path), notifyEnd, callback);
                }
            } else if (item.data != null && item.data.path != null) {
                if (notifyEnd) {
                    notifyPathDeleted(requestType, item.data.path, callback);
                }
                // Fallback for a single path. cleanFile gets notifyEnd true whatever the caller
                // passed, so throttled notices can still reach the callback during the walk.
                cleanFile(counter, requestType, new File(item.data.path), true, callback);
            }
        }
    }

    public final void deleteFile(final AtomicInteger counter, final int requestType, final File file, final boolean notifyEnd,
                            final CleanCallback callback) {
        // Every attempt is counted, whether or not the delete succeeds, before the file is
        // removed.
        counter.getAndIncrement();
        if (stopped.get() && file.length() > 500 * 1024) {
            if (file.getPath().contains("thumbnails")) {
            }
        }
        if (file.delete()) {
            if (notifyEnd) {
                // A notice needs a successful delete, notifyEnd set and a count divisible by 10.
                // For example, 25 files whose deletes all succeed give notices at attempts 10 and
                // 20.
                if (counter.get() % 10 == 0) {
                    SystemClock.sleep(20);
                    notifyPathDeleted(requestType, file.getPath(), callback);
                }
            }
        }
    }

    /**
     * Both steps may run. If rm -r removed the path, the exists check returns early; if anything
     * survived, or the shell step was skipped, cleanDirectory deletes it. Exceptions from either
     * step are logged and do not propagate to the caller.
     */
    public final void cleanFile(final AtomicInteger counter, final int requestType, final File file, final boolean notifyEnd, final CleanCallback callback) {


        if (!stopped.get() && nativeDeleteEnabled) {
            try {
                deletePath(counter, requestType, file.getAbsolutePath(), notifyEnd, callback);
            } catch (final Exception e) {

                Log.e("Exception", e.toString());
            }
        }
        try {
            // A plain file also goes to cleanDirectory, which gets null from listFiles and deletes
            // it as a single file.
            if (file == null || !file.exists()) {
                return;
            }
            cleanDirectory(counter, requestType, file, notifyEnd, callback);
        } catch (final Exception e) {

            Log.e("Exception", e.toString());
        }
    }

    /**
     * Entry point that returns at once. It wraps the item in a CleanTask that uses the same
     * callback for path and end notices and runs it on the background executor.
     */
    public void cleanRubbish(DataHolder<JunkFile> items, final int requestType, final boolean notifyEnd, final CleanCallback callback) {
        final CleanTask task = new CleanTask(this, items, requestType, notifyEnd, callback, callback);
        AppStats.execute(task);
    }

    /**
     * Returns true for type 4, the thumbnails package label, or any of the typed path lists
     * holding more than eight entries. For example, 9 paths are deferred and 8 are cleaned inline.
     * A type 5 item must be a MergedItemHolder for the cast to succeed.
     */
    public final boolean shouldDeferClean(final DataHolder<JunkFile> item) {
        if (item.data.type == 4) {
            return true;
        } else if (item.data != null && item.data.packageName != null
                && item.data.packageName.equals(CacheLabels.thumbnails)) {
            return true;
        } else if (item.data.type == 5) {
            List<String> paths = ((MergedItemHolder) item).paths;
            if (paths != null && paths.size() > 8) {
                return true;
            }
        }
        if (item.data.kind == 2 &&
                item.data.packageNames != null && item.data.packageNames.size() > 8) {
            return true;
        } else if (item.data.kind == 4 &&
                item.data.filePaths != null && item.data.filePaths.size() > 8) {
            return true;
        } else if (item.data.kind == 41 &&
                item.data.filePaths != null && item.data.filePaths.size() > 8) {
            return true;
        } else if (item.data.kind == 5 &&
                item.data.dirPaths != null && item.data.dirPaths.size() > 8) {
            return true;
        } else if (item.data.kind == 7 &&
                item.data.extraPaths != null && item.data.extraPaths.size() > 8) {
            return true;
        } else if (item.data.kind == 6 &&
                item.data.residualPaths != null && item.data.residualPaths.size() > 8) {
            return true;
        }
        return false;
    }

    /**
     * delete a directory recursively
     */
    public final void cleanDirectory(final AtomicInteger counter, final int requestType, final File dir, final boolean notifyEnd,
                                final CleanCallback callback) {

        // The walk uses an explicit queue instead of recursion. Files are deleted as they are
        // found, while directories are recorded in deletedList in visit order and removed later in
        // reverse, so children go before parents. For example, for dir/a/b, a is recorded before
        // b, so b is deleted, then a, then dir itself.
        final LinkedList<File> dirQueue = new LinkedList<File>();
        File[] children;
        try {
            children = dir.listFiles();
        } catch (final OutOfMemoryError e) {
            return;
        }

        // listFiles returns null when dir is not a readable directory, so the else branch treats
        // dir as a single file.
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                if (children[i].isDirectory())
                    dirQueue.add(children[i]);
                else {
                    deleteFile(counter, requestType, children[i], notifyEnd, callback);
                }
            }

            final List<File> deletedList = new LinkedList<File>();
            while (!dirQueue.isEmpty()) {
                // iterate through the sub dirs
                final File current = dirQueue.removeFirst();
                // Each entry is checked again because it may have changed since it was queued. A
                // non-directory entry is deleted as a file.
                if (current.isDirectory()) {
                    // remember the directory and remove its files
                    deletedList.add(current);
                    File[] files;
                    try {
                        files = current.listFiles();
                    } catch (final OutOfMemoryError e) {
                        continue;
                    }
                    // An unlistable directory stays in deletedList, so its delete is still
                    // attempted later; that succeeds only if it is empty.
                    if (files == null) continue;
                    for (int index = 0; index < files.length; index++) {
                        if (files[index].isDirectory()) {
                            dirQueue.add(files[index]);
                        } else {
                            deleteFile(counter, requestType, files[index], notifyEnd, callback);
                        }
                    }
                } else {
                    deleteFile(counter, requestType, current, notifyEnd, callback);
                }
            }

            // Each directory counts toward the shared counter, and on every tenth count a notice
            // is posted whatever the delete returned.
            for (int i = deletedList.size(); i > 0; i--) {
                // remove the emptied directories, deepest first
                counter.getAndIncrement();
                deletedList.get(i - 1).delete();
                if (notifyEnd) {
                    if (counter.get() % 10 == 0) {
                        SystemClock.sleep(20);
                        notifyPathDeleted(requestType, deletedList.get(i - 1).getPath(), callback);
                    }
                }
            }

            // After the lists are cleared, the root itself is deleted, and that deletion is
            // neither counted nor reported.
            dirQueue.clear();
            deletedList.clear();

            // try to delete the directory
            dir.delete();
        } else {
            deleteFile(counter, requestType, dir, notifyEnd, callback);
        }
    }

    // notify the callback of a deleted path
    public final synchronized void notifyPathDeleted(final int requestType, final String path, final CleanCallback callback) {
        // A null callback means no notification; otherwise it is posted to the main thread.
        if (callback != null) {
            // The method is synchronized on this cleaner, so concurrent cleans build and post
            // these notices one at a time.
            final DeletePathTask notifier = new DeletePathTask(this, callback, requestType, path);
            AppStats.runOnMainThread(notifier);
        }
    }


    /**
     * Empty paths, a bare "/" after trimming, and paths that do not exist are skipped. Single
     * quotes inside the path are written as '\'' so the whole path stays one single-quoted shell
     * word; for example, /x/it's becomes '/x/it'\''s'. The counter rises once per command whatever
     * its outcome, and any exception is swallowed.
     */
    public final void deletePath(final AtomicInteger counter, final int requestType, String path, boolean notifyEnd, final CleanCallback callback) {
        try {
            //1. make sure there actually is a string passed in
            if (TextUtils.isEmpty(path) || path.trim().equals("/")) {
                return;
            }
            //2. make sure the directory exists
            File d = new File(path);
            if (!d.exists()) {
                return;
            }
            //3. quote the path for the shell
            final String escaped = "'" + path.replace("'", "'\\''") + "'";
            //4. construct the command
            String cmd = "rm -r " + escaped;
            AppStats.runCommand(cmd);
            counter.getAndIncrement();

            if (notifyEnd) {
                // A notice is also posted while the count is at most 1. So with a fresh counter,
                // the first path reports at once, then counts 10, 20 and so on report.
                if (counter.get() % 10 == 0 || counter.get() <= 1) {
                    SystemClock.sleep(20);
                    notifyPathDeleted(requestType, path, callback);
                }
            }

        } catch (final Exception e) {

            // can't recover, do nothing
        }
    }

    /**
     * Lazily created shared instance. CleanManager.init sets appContext before first reading this
     * field.
     */
    public static class InstanceHolder {
        public static final FileCleaner INSTANCE = new FileCleaner(null);
    }
}
