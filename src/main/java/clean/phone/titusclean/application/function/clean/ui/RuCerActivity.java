/*
 * Runs the junk-clean flow on one screen: a permission panel, a scan panel, a select panel, a
 * clearing panel, and then ResultActivity. initView either goes straight to the result (if a clean
 * started less than five minutes ago) or calls startScan. startScan checks the write permission,
 * builds one JunkTypeGroup per JunkType, installs scanListener on JunkManager and starts the
 * search. The static helpers take the activity as an argument and switch which included panel is
 * visible. openResult sends this activity's own intent on to ResultActivity and finishes.
 */
package clean.phone.titusclean.application.function.clean.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import animation.BaseActivity;
import app.junk.scan.JunkManager;
import app.clean.ui.ActivityHolder;
import app.clean.ui.JunkCleaner;
import app.clean.ui.ScanResultHandler;
import app.clean.model.CodeSize;
import app.clean.engine.JunkScanManager;
import app.junk.bean.JunkType;
import app.junk.bean.JunkTypeGroup;
import app.junk.listener.CleanCallback;
import app.junk.listener.SearchCallback;
import app.clean.scan.StoragePermissionListener;
import app.clean.scan.anim.ClearingPanel;
import clean.junk.select.JunkCleanPresenter;
import app.clean.util.SystemUtils;
import app.util2.MmkvStore;

import clean.phone.titusclean.application.function.clean.widget.ClearPerView;
import clean.phone.titusclean.application.function.clean.widget.RuScanView;
import clean.phone.titusclean.application.function.result.ResultActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RuCerActivity extends BaseActivity implements StoragePermissionListener, CleanCallback {

    public ClearPerView permView;
    public RuScanView scanView;
    public View clearingView;
    public JunkScanManager junkScanner;
    public List<JunkTypeGroup> junkItems;
    /**
     * Built at most once, by showClearingPage; being non-null also stops the clean timestamp from
     * being written again.
     */
    public ClearingPanel clearTask;
    /**
     * Created at most once, by showSelectPage, and only when some group holds junk beans.
     */
    public JunkCleanPresenter selectDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if the clearing panel was never reached.
        if (clearTask != null) {
            clearTask.onDestroy();
        }

        // scanView is set in initView, so this line relies on initView having run.
        scanView.clear();

        // Hands JunkManager the same listener object that startScan installed.
        JunkManager.getInstance().clearListener(this.scanListener);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the clearing panel is on screen; the view is looked up in
        // initView.
        if (clearingView != null && clearingView.getVisibility() == View.VISIBLE) {
            //正在清理的时候，不能返回
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCleanDeletePath(int typeId, String path) {
    }

    @Override
    public void onCleanItemEnd(int typeId) {
    }

    @Override
    public void initParams(android.os.Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_ru_cer;
    }

    @Override
    public void initView(View contentView) {

        permView = (ClearPerView) findViewById(R.id.cl_per_view);
        scanView = (RuScanView) findViewById(R.id.ru_scan_view);
        clearingView = findViewById(R.id.junk_clear_clearing_include);

        permView.setiRuClearView(this);

        scanView.setIRuClearView(this);
        // showClearingPage writes this key when a clean starts, and the default 0 means never. For
        // example, a stamp 240000 ms old is within 300000 ms, so the result opens without a scan.
        long clTime = MmkvStore.getLong("cl_ti_d", 0);
        // Skip scanning if a clean ran within the last five minutes
        if (System.currentTimeMillis() - clTime <= 5 * 60 * 1000) {
            openResult(false, "");
            finish();
        } else {
            startScan();
        }
    }

    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onGetStoragePermission() {
        // The request code 1245 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1245);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is not read here; startScan checks the permission again and shows
        // the permission panel if it is still missing.
        if (requestCode == 1245) {
            startScan();
        }
    }

    /**
     * Created with this activity when the activity is constructed; the same instance is installed
     * in startScan and removed in onDestroy.
     */
    public SearchCallback scanListener = new ScanResultHandler(this);

    public final void startScan() {
        if (SystemUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permView.setVisibility(View.GONE);
            scanView.setVisibility(View.VISIBLE);
            // Each call makes a fresh list with one group per JunkType value, in enum order, and
            // drops any earlier groups.
            junkItems = new ArrayList<>();
            for (int i = 0; i < JunkType.values().length; i++) {
                JunkTypeGroup junkItem = new JunkTypeGroup(JunkType.values()[i]);
                junkItems.add(junkItem);
            }
            JunkScanManager.appContext = getApplicationContext();
            // Stored so that getJunkScanner can return it to other classes.
            junkScanner = JunkScanManager.InstanceHolder.instance;
            JunkManager junkManager = JunkManager.getInstance();
            SearchCallback listener = scanListener;
            // The permission is checked a second time, against the manager's own context rather
            // than this activity.
            if (SystemUtils.hasPermission(junkManager.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (listener != null) {
                    junkManager.listener = listener;
                }
                JunkScanManager.appContext = junkManager.context;
                // A running search is started again, so this page hears every type end.
                junkManager.startSearch();
            }
        } else {
            permView.setVisibility(View.VISIBLE);

        }
    }

    public static void showSelectPage(RuCerActivity activity) {
        activity.scanView.setVisibility(View.GONE);
        activity.findViewById(R.id.junk_clear_select_include).setVisibility(View.VISIBLE);
        if (activity.junkItems != null && activity.junkItems.size() != 0) {
            // contain stays true only when no group has any beans. For example, bean counts 0, 0,
            // 3, 0 set it to false, so the select presenter is built.
            boolean contain = true;
            for (JunkTypeGroup junkTypeGroup : activity.junkItems) {
                if (contain && (junkTypeGroup.getJunkBeans() != null && junkTypeGroup.getJunkBeans().size() > 0)) {
                    contain = false;
                }
            }

            if (contain) {
                activity.openResult(false, "");
            } else if (activity.selectDialog == null) {
                // Later calls only show the select panel again and reuse the existing presenter.
                activity.selectDialog = new JunkCleanPresenter(activity, activity.junkItems, new ActivityHolder(activity));
            }
        } else {
            activity.openResult(false, "");
        }
    }


    public static void showClearingPage(RuCerActivity activity, List<JunkTypeGroup> items, String title) {
        activity.findViewById(R.id.junk_clear_select_include).setVisibility(View.GONE);
        activity.findViewById(R.id.junk_clear_clearing_include).setVisibility(View.VISIBLE);
        // Only the first call records the time and starts the ClearingPanel, so repeat calls just
        // switch panels.
        if (activity.clearTask == null) {
            MmkvStore.setLong("cl_ti_d", System.currentTimeMillis());
            activity.clearTask = new ClearingPanel(activity, items, new JunkCleaner(activity, title));
        }
    }

    public static RuScanView getScanView(RuCerActivity activity) {
        return activity.scanView;
    }

    public static JunkScanManager getJunkScanner(RuCerActivity activity) {
        return activity.junkScanner;
    }

    public static List<JunkTypeGroup> getJunkItems(RuCerActivity activity) {
        return activity.junkItems;
    }

    public final void openResult(boolean isRun, String size) {
        // Posts a CodeSize event on the default EventBus before the result screen opens.
        EventBus.getDefault().post(new CodeSize(3, 0L));
        // Reuses the launching intent, so its extras travel on and only the target class changes.
        Intent intent = this.getIntent();
        intent.setClass(this, ResultActivity.class);
        intent.putExtra(ResultActivity.typeKey, 0);
        intent.putExtra(ResultActivity.isRunKey, isRun);
        // A null or empty size is sent as "0B".
        if (TextUtils.isEmpty(size)) {

            size = "0B";
        }
        intent.putExtra(ResultActivity.sizeKey, size);
        startActivity(intent);
        finish();
    }

    public static void finishWithResult(RuCerActivity activity, boolean hasJunk, String size) {
        activity.openResult(hasJunk, size);
    }

}
