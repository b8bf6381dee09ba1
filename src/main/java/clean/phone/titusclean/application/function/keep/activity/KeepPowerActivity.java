package clean.phone.titusclean.application.function.keep.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.BaseActivity;
import app.clean.util.SystemUtils;
import app.keep.adapter.ExpandableAdapter;
import app.keep.cover.KeepCoverView;
import app.keep.cover.KeepPermissionDialog;
import app.keep.task.EmptyActivityLauncher;
import app.keep.task.KeepPowerCallback;
import app.keep.task.KeepPowerListener;
import app.keep.task.LoadElectricityAppsTask;
import app.model.AppInfo;
import app.model.TreeNode;

import clean.phone.titusclean.MainApplication;
import clean.phone.titusclean.application.function.clean.widget.ScanView;
import clean.phone.titusclean.application.function.keep.manager.KeepService;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Battery saver: scans the running user apps (LoadElectricityAppsTask), lists them in two groups
 * with check boxes, and stops the checked ones under the KeepCoverView overlay. Stopping needs the
 * overlay permission and KeepService; each missing one is asked for through EmptyActivity.
 */
public class KeepPowerActivity extends BaseActivity {

    public ScanView scanView;
    public RecyclerView recyclerView;
    public Button keepButton;
    public ExpandableAdapter adapter;
    public List<TreeNode> groups = new ArrayList<>();
    /**
     * Filled by LoadElectricityAppsTask on its worker thread, read by buildGroups on the UI thread.
     */
    public List<AppInfo> apps = new ArrayList<>();
    public KeepCoverView floatWindow;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean keeping;
    public Thread permissionThread;
    /**
     * The permission (1 overlay, 2 accessibility) the user was sent to grant; checked again on return.
     */
    public int permissionType;
    public KeepPermissionDialog guideDialog;

    public static List<AppInfo> getApps(KeepPowerActivity activity) {
        return activity.apps;
    }

    public static ScanView getScanView(KeepPowerActivity activity) {
        return activity.scanView;
    }

    public static KeepCoverView getFloatWindow(KeepPowerActivity activity) {
        return activity.floatWindow;
    }

    public static Handler getHandler(KeepPowerActivity activity) {
        return activity.handler;
    }

    public static void setKeeping(KeepPowerActivity activity, boolean keeping) {
        activity.keeping = keeping;
    }

    @Override
    public void initParams(Bundle params) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_keep_power;
    }

    @Override
    public void initView(View contentView) {
        findViewById(R.id.head_left_iv).setOnClickListener(this);
        scanView = findViewById(R.id.keep_scan_view);
        recyclerView = findViewById(R.id.keep_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        keepButton = findViewById(R.id.keep_button);
        keepButton.setOnClickListener(this);
        new Thread(new LoadElectricityAppsTask(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_iv:
                onBackPressed();
                break;
            case R.id.keep_button:
                startKeep();
                break;
            default:
                break;
        }
    }

    /**
     * Called once the scan animation has stopped: one group for the apps to stop (type 2) and one
     * for the whitelisted ones (type 0), each expanded with its children after it.
     */
    public void buildGroups() {
        scanView.setVisibility(View.GONE);
        groups.clear();
        List<TreeNode> items = new ArrayList<>();
        int[] types = {2, 0};
        int[] names = {R.string.keep_group_stop, R.string.keep_group_white};
        for (int rank = 0; rank < types.length; rank++) {
            TreeNode group = new TreeNode();
            group.name = getString(names[rank]);
            group.count = 1;
            group.rank = rank;
            for (AppInfo app : apps) {
                if (app.type == types[rank]) {
                    app.count = 0;
                    app.rank = rank;
                    group.getChildList().add(app);
                }
            }
            if (group.getChildList().size() == 0) {
                continue;
            }
            group.type = types[rank];
            group.checked = true;
            groups.add(group);
            items.add(group);
            items.addAll(group.getChildList());
        }
        adapter = new ExpandableAdapter(items, this);
        adapter.listener = new KeepPowerListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        keepButton.setVisibility(View.VISIBLE);
        refreshKeepButton(this);
    }

    public static List<AppInfo> getSelectedApps(KeepPowerActivity activity) {
        List<AppInfo> selected = new ArrayList<>();
        for (TreeNode group : activity.groups) {
            for (AppInfo app : group.getChildList()) {
                if (app.type == 2) {
                    selected.add(app);
                }
            }
        }
        return selected;
    }

    /**
     * The button shows how many apps are checked and is enabled only when there is at least one.
     */
    public static void refreshKeepButton(KeepPowerActivity activity) {
        int count = getSelectedApps(activity).size();
        activity.keepButton.setText(activity.getString(R.string.keep_stop_count, count));
        activity.keepButton.setEnabled(count > 0);
    }

    /**
     * Asks for the overlay permission, then for KeepService, then covers the screen and stops the
     * checked apps one by one.
     */
    public void startKeep() {
        if (!SystemUtils.canDrawOverlays(this)) {
            openPermissionPage(1);
            return;
        }
        if (!KeepService.isEnabled(this)) {
            openPermissionPage(2);
            showGuide();
            return;
        }
        List<AppInfo> selected = getSelectedApps(this);
        if (selected.size() == 0 || keeping) {
            return;
        }
        setKeeping(this, true);
        floatWindow = new KeepCoverView(this, selected, new KeepPowerCallback(this));
        floatWindow.addView(this);
    }

    public final void openPermissionPage(int type) {
        permissionType = type;
        Intent intent = new Intent(this, EmptyActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        // Only one waiting thread at a time; it pulls the user back once the permission is granted.
        if (permissionThread == null || !permissionThread.isAlive()) {
            EmptyActivity.sActive = true;
            permissionThread = new Thread(new EmptyActivityLauncher(this, type));
            permissionThread.start();
        }
    }

    /**
     * Shows the guide over the accessibility settings page, as its own overlay window.
     */
    public final void showGuide() {
        try {
            int windowType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(MainApplication.instance)) {
                windowType = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            guideDialog = new KeepPermissionDialog(getApplicationContext(), 0);
            guideDialog.getWindow().setType(windowType);
            if (!isFinishing()) {
                guideDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a permission page: once it was granted, go on with the stop run.
        if (permissionType != 0) {
            boolean granted = permissionType == 1 ? SystemUtils.canDrawOverlays(this) : KeepService.isEnabled(this);
            permissionType = 0;
            if (granted) {
                startKeep();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While apps are being stopped the cover's own back arrow ends the run.
        if (keeping) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanView != null) {
            scanView.stopAnim();
        }
        if (keeping && floatWindow != null) {
            floatWindow.removeView();
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }
}
