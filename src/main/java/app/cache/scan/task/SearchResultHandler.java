/*
 * Callback for a CacheSearch run. Each found path that exists is handed to the scanner's
 * addApkFile: with false when AppStats marks its parent as an APK directory, and otherwise with
 * the negation of AppStats.isInPathList on a local list. Afterwards, if bit 1 of scanFlags is
 * clear, it sets the bit and calls postScanJobFinish. ScanCompletionTask shares that guard, so
 * once either has set the bit the other skips the call.
 */
package app.cache.scan.task;

import app.common.util.AppStats;

import app.cache.labels.CacheSearch.SearchCallback;
import app.junk.model.PathLabel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchResultHandler implements SearchCallback {
    public final JunkScanner scanner;

    public SearchResultHandler(JunkScanner junkScanner) {
        this.scanner = junkScanner;
    }

    public void onSearchFinish(List<PathLabel> list) {
        if (list != null) {
            List<String> safeDirs = new ArrayList<>();
            for (PathLabel pathLabel : list) {
                File file = new File(pathLabel.name);
                if (file.exists()) {
                    if (AppStats.isApkDirectory(file.getParentFile().getAbsolutePath())) {
                        this.scanner.addApkFile(file, false);
                    } else {
                        this.scanner.addApkFile(file, !AppStats.isInPathList(file.getParentFile().getAbsolutePath(), safeDirs, true));
                    }
                }
            }
        }
        if ((this.scanner.scanFlags & 1) == 0) {
            this.scanner.scanFlags = 1 | this.scanner.scanFlags;
            this.scanner.postScanJobFinish();
        }
    }
}
