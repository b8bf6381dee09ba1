/*
 * Scan progress panel. It holds a ScanView animation, the current path, a running total size and a
 * list of four fixed junk-type rows. updateScan replaces one type's size and sums all the rows
 * again; updateTypeEnd marks a type as finished. Both refresh the adapter, which reads the same
 * items array. Visibility changes are passed to the inner ScanView, which stops its animation when
 * it is hidden.
 */
package clean.phone.titusclean.application.function.clean.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.ui.scan.ItemSpacingDecoration;
import app.clean.ui.scan.ScanResultAdapter;
import app.junk.bean.JunkType;
import app.clean.scan.StoragePermissionListener;
import app.clean.util.SystemUtils;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class RuScanView extends LinearLayout {
    public ScanView scanView;
    public RecyclerView listView;
    public ScanResultAdapter adapter;
    public long totalSize = 0;
    public TextView pathText;
    public TextView sizeText;

    /**
     * Per-type row state; ScanResultAdapter reads these objects directly.
     */
    public class JunkItem {
        public JunkType type;
        public long size = 0;
        public boolean finished = false;

        public JunkItem(JunkType junkType) {
            this.type = junkType;
        }
    }

    /**
     * Four types in a fixed order; the adapter gets this same array, so changes show after
     * notifyDataSetChanged.
     */
    public JunkItem[] items = new JunkItem[]{new JunkItem(JunkType.APK_JUNK_TYPE), new JunkItem(JunkType.COMMON_JUNK_TYPE), new JunkItem(JunkType.CACHE_JUNK_TYPE), new JunkItem(JunkType.RESIDUAL_JUNK_TYPE)};

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ru_sc, this);
        scanView = (ScanView) findViewById(R.id.trash_scan_view);
        listView = findViewById(R.id.ru_list);
        pathText = findViewById(R.id.ru_path_tv);
        sizeText = findViewById(R.id.ru_size_tv);
        adapter = new ScanResultAdapter(getContext(), items);
        listView.addItemDecoration(new ItemSpacingDecoration(SystemUtils.dpToPx(8.0F)));
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
    }

    /**
     * Empty body; the listener passed in is not stored.
     */
    public void setIRuClearView(StoragePermissionListener scanListener) {
    }

    public void clear() {
        scanView.stopAnim();
    }

    public void setScanPath(String path) {
        // A null or empty path clears the text.
        pathText.setText(TextUtils.isEmpty(path) ? "" : path);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // When the value is not VISIBLE, ScanView.setVisibility also cancels its animator.
        scanView.setVisibility(visibility);
    }

    public void stopAnim(ScanView.ScanFinishListener finishListener) {
        scanView.stopAnim(finishListener);
    }

    /**
     * The size replaces the type's old value rather than adding to it. For example, rows at 100,
     * 0, 50 and 0 with the third type updated to 200 give a total of 300. A type id that matches
     * no row leaves the sizes as they are but still recomputes the total.
     */
    public void updateScan(int type, long size) {
        long total = 0;
        for (JunkItem item : items) {
            if (item.type.typeId == type) {
                item.size = size;
            }
            total += item.size;
        }
        totalSize = total;
        sizeText.setText(SystemUtils.formatSizeDecimal(totalSize));
        adapter.notifyDataSetChanged();
    }

    /**
     * Every row with a matching type id is marked; an unknown id changes nothing except triggering
     * the refresh.
     */
    public void updateTypeEnd(int type) {
        for (JunkItem item : items) {
            if (item.type.typeId == type) {
                item.finished = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public RuScanView(Context context) {
        super(context);
        initViews();
    }

    public RuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RuScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
