package app.cache.labels;

import android.content.Context;

import app.common.util.AppStats;
import app.junk.model.PathLabel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the storage roots for APK files on its own thread and calls back once with every one
 * it found (PathLabel.name is the absolute path).
 */
public class CacheSearch {
    /**
     * Folder levels below a root that the search enters.
     */
    public static final int MAX_DEPTH = 10;
    public static Context context;

    public interface SearchCallback {
        void onSearchFinish(List<PathLabel> list);
    }

    /**
     * Files smaller than minSize bytes are left out; 0 keeps every APK.
     */
    public void startSearch(long minSize, SearchCallback callback) {
        new Thread(new SearchRunnable(context, minSize, callback)).start();
    }

    public static void searchApks(File dir, long minSize, int depth, List<PathLabel> found) {
        File[] files;
        try {
            files = dir.listFiles();
        } catch (OutOfMemoryError e) {
            return;
        }
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    searchApks(file, minSize, depth + 1, found);
                }
            } else if (file.getName().endsWith(".apk") && file.length() >= minSize) {
                PathLabel label = new PathLabel();
                label.name = file.getAbsolutePath();
                found.add(label);
            }
        }
    }

    public static class SearchRunnable implements Runnable {
        public final Context context;
        public final long minSize;
        public final SearchCallback callback;

        public SearchRunnable(Context context, long minSize, SearchCallback callback) {
            this.context = context;
            this.minSize = minSize;
            this.callback = callback;
        }

        @Override
        public void run() {
            List<PathLabel> found = new ArrayList<PathLabel>();
            for (String root : AppStats.getStoragePaths(context)) {
                searchApks(new File(root), minSize, 0, found);
            }
            if (callback != null) {
                callback.onSearchFinish(found);
            }
        }
    }

    public static class InstanceHolder {
        public static final CacheSearch instance = new CacheSearch();
    }
}
