/*
 * Receives scan progress from the activity's junk scanner and forwards it to the scan view and the
 * junk groups. Callbacks that carry data first compare their searchVersion with the scanner's
 * current version, so events from an older scan are dropped. When one type finishes, its files
 * become JunkItems under the matching group and their sizes are summed. When the whole search
 * ends, a delayed message to StopAnimHandler stops the animation, which then leads to the
 * selection page.
 */
package app.clean.ui;

import android.os.Handler;
import android.text.TextUtils;

import app.junk.bean.JunkItem;
import app.junk.bean.JunkTypeGroup;
import app.junk.listener.SearchCallback;
import app.junk.model.DataHolder;
import app.junk.model.JunkFile;

import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;

import java.util.ArrayList;
import java.util.List;

public class ScanResultHandler implements SearchCallback {
    public final RuCerActivity activity;

    public ScanResultHandler(RuCerActivity activity) {
        this.activity = activity;
    }

    public void onCleanDataUpdate(int searchVersion, int type) {
        // The view shows the scanner's running total for this type, not a value carried by the
        // callback.
        if (RuCerActivity.getJunkScanner(this.activity).getScanVersion() == searchVersion) {
            long sum = RuCerActivity.getJunkScanner(this.activity).getOneTypeRubbishSize(type);
            RuCerActivity.getScanView(this.activity).updateScan(type, sum);
        }
    }

    public void onSearchStart(int searchVersion) {
    }

    public void onSearchEnd(int searchVersion) {
        // Posts message code 11 after 500 ms on this thread's Looper; StopAnimHandler acts only on
        // 11.
        new Handler(new StopAnimHandler(this)).sendEmptyMessageDelayed(11, 500);
    }

    public void onSearchOneTypeEnd(int searchVersion, int type) {
        if (RuCerActivity.getJunkScanner(this.activity).getScanVersion() == searchVersion) {
            List<DataHolder<JunkFile>> list = RuCerActivity.getJunkScanner(this.activity).getSectionJunkData(type);
            List<JunkTypeGroup> junkItems = RuCerActivity.getJunkItems(this.activity);
            for (JunkTypeGroup group : junkItems) {
                // Every group whose type id matches is filled. If none matches, the files are not
                // recorded in any group, but updateTypeEnd below still runs.
                if (group.type.typeId == type) {
                    long typeSize = 0;
                    for (DataHolder<JunkFile> fileHolder : list) {
                        // Entries with null data or an empty title are skipped, so they are
                        // neither listed nor counted in the size.
                        if (!(fileHolder.data == null || TextUtils.isEmpty(fileHolder.data.title))) {
                            // Entries without a size are counted as 4 bytes
                            if (fileHolder.data.size == 0) {
                                // This changes the shared holder's data in place, so any other
                                // reader of the same JunkFile also sees 4.
                                fileHolder.data.size = 4;
                            }
                            JunkItem item = new JunkItem();
                            item.fileHolder = fileHolder;
                            item.type = group.type;
                            // Items are appended to any list already present, while group.size
                            // below is replaced by this call's total only.
                            if (group.junkItems == null) {
                                group.junkItems = new ArrayList<>();
                            }
                            group.junkItems.add(item);
                            // For example, three files of 0, 100 and 0 bytes give a group size of
                            // 4 + 100 + 4 = 108.
                            typeSize += fileHolder.data.size;
                        }
                    }
                    group.size = typeSize;
                }
            }
            RuCerActivity.getScanView(this.activity).updateTypeEnd(type);
        }
    }

    public void onSearchInterrupted(int searchVersion) {
    }

    public void onSucSearchOnePath(int searchVersion, String path) {
        // Unlike the data callbacks, this one does no version check, so a path reported by an
        // older scan is still shown.
        RuCerActivity.getScanView(this.activity).setScanPath(path);
    }
}
