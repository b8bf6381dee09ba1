/*
 * Main app-lock screen: it lists the locked apps and obtains the two permissions the lock needs,
 * drawing over other apps and usage access. HomeLoadTask fills lockedApps and lockedCount off the
 * UI thread. Each resume checks both permissions. If either is missing, a PermissionDialog shows
 * which ones are held and sends its button clicks to onClick. Once both are held the lock is
 * started, and a dialog that was shown is refreshed and closed three seconds later by
 * HomeDismissDialogTask. Permission buttons open EmptyActivity and start HomePermissionWaitTask,
 * and both dialogs are dismissed on back and on destroy.
 */
package clean.phone.titusclean.application.function.lock.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.BaseActivity;

import app.clean.util.AppLockManager;
import app.clean.util.SystemUtils;
import app.info.AppInfo;
import app.keep.cover.KeepPermissionDialog;
import app.lock.adapter.LockHomeAdapter;
import app.lock.dialog.PermissionDialog;
import app.lock.task.HomeActivityListener;
import app.lock.task.HomeDismissDialogTask;
import app.lock.task.HomeLoadTask;
import app.lock.task.HomePermissionWaitTask;
import app.manager.KeepManager;

import clean.phone.titusclean.MainApplication;
import clean.phone.titusclean.application.function.keep.activity.EmptyActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

public class LockHomeActivity extends BaseActivity {

    public ProgressBar progressBar;
    public TextView titleView;
    public TextView contentText;
    public RecyclerView recyclerView;
    public LockHomeAdapter lockAdapter;
    /**
     * Passed by reference to the adapter, which shows it.
     */
    public List<AppInfo> lockedApps;
    public List<AppInfo> pendingApps;
    public List<AppInfo> selectedApps;
    public int lockedCount = 0;
    public KeepPermissionDialog guideDialog;
    public PermissionDialog permissionDialog;
    /**
     * Kept so that no more than one permission-wait thread runs at a time.
     */
    public Thread permissionThread;

    @Override
    public int bindLayout() {
        return R.layout.activity_lock_home;
    }

    @Override
    public void initParams(Bundle extras) {
        lockedApps = new ArrayList<>();
        pendingApps = new ArrayList<>();
        selectedApps = new ArrayList<>();
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.head_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.head_left_iv)).setImageResource(R.drawable.ic_back);
        ((TextView) findViewById(R.id.head_left_tv)).setText(getString(R.string.app_lock_caps));

        RelativeLayout rightLayout = findViewById(R.id.head_right_layout);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(this);
        ((ImageView) findViewById(R.id.head_right_iv)).setImageResource(R.drawable.notification_setting_icon);

        this.progressBar = findViewById(R.id.lock_home_bar);
        titleView = findViewById(R.id.lock_home_title);
        contentText = findViewById(R.id.lock_home_content);
        recyclerView = findViewById(R.id.lock_home_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        lockAdapter = new LockHomeAdapter(lockedApps, this);
        lockAdapter.listener = new HomeActivityListener(this);
        recyclerView.setAdapter(lockAdapter);

        loadApps();
    }

    public void loadApps(){
        new Thread(new HomeLoadTask(this)).start();
    }

    public void updateTitle(){

        if(lockedCount != 0) {
            lockedApps.size();
        }
        // The title shows lockedCount, not the list size.
        titleView.setText(getString(R.string.privacy_apps_number, lockedCount));
    }

    /**
     * 处理返回的情况
     */
    @Override
    public void onBackPressed() {

        // Both dialogs are closed before the activity goes back, so no dialog window outlives it.
        if(guideDialog != null && guideDialog.isShowing()){
            guideDialog.dismiss();
        }

        if(permissionDialog != null && permissionDialog.isShowing()){
            permissionDialog.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * 展示返回权限引导界面
     */
    public void onShowGuide(){
        int permission_type;
        // Any failure while creating or showing the guide dialog is caught, and the guide is just
        // not shown.
        try {
            // On API 23 and up without overlay permission the window type is TYPE_TOAST, otherwise
            // TYPE_SYSTEM_ERROR. On API 26 and up TYPE_APPLICATION_OVERLAY replaces either one.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.canDrawOverlays(MainApplication.instance)) {
                permission_type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                permission_type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                permission_type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            // Built on the application context with a system window type, so it does not depend on
            // this activity's window.
            guideDialog = new KeepPermissionDialog(getApplicationContext(),1);
            guideDialog.getWindow().setType(permission_type);
            // isFinishing is checked so the dialog is not shown while the activity is closing.
            if (guideDialog != null && !isFinishing()) {
                guideDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(permissionDialog != null && permissionDialog.isShowing()){
            permissionDialog.dismiss();
        }

        if(guideDialog != null && guideDialog.isShowing()){
            guideDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.head_back:
                onBackPressed();
                break;
            case R.id.head_right_layout:
                Intent intent = new Intent(this, LockSetActivity.class);
                startActivity(intent);
                break;
            case R.id.permission_float_layout:
                // Acts only while the permission is missing. API 23 and up has a dedicated overlay
                // settings page; older versions use KeepManager's settings opener.
                if (!SystemUtils.canDrawOverlays(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        openPermissionPage(1);
                    } else {
                        KeepManager.openSettings(this);
                    }
                }
                break;
            case R.id.permission_usage_layout:
                if (!SystemUtils.isStatAccessPermissionSet(this)) {
                    // Type 3 requests usage access and type 1 requests drawing over apps; the
                    // guide dialog is shown on top of the page just opened.
                    openPermissionPage(3);
                    onShowGuide();
                }
                break;
            case R.id.permission_close:
                // If both permissions are now held, only the dialog closes. Otherwise, or when no
                // dialog was showing, the whole screen finishes.
                if(permissionDialog != null && permissionDialog.isShowing()){
                    permissionDialog.dismiss();
                    boolean floatPermission = SystemUtils.canDrawOverlays(this);
                    boolean statsPermission = SystemUtils.isStatAccessPermissionSet(this);
                    if((floatPermission && statsPermission)){
                        return;
                    }
                }
                finish();
                break;
            case R.id.permission_success_close:
                if(permissionDialog != null && permissionDialog.isShowing()){
                    permissionDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }


    public final void openPermissionPage(int permission) {
        Intent intent = new Intent(this, EmptyActivity.class);
        intent.putExtra("type",permission);
        startActivity(intent);

        // The settings page opens on every tap, but a new wait thread starts only when none is
        // alive; EmptyActivity.sActive is set before it starts.
        if (permissionThread == null || !permissionThread.isAlive()) {
            EmptyActivity.sActive = true;
            permissionThread = new Thread(new HomePermissionWaitTask(this,permission));
            permissionThread.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from a settings page updates the dialog straight
        // away.
        boolean floatPermission = SystemUtils.canDrawOverlays(this);
        boolean statsPermission = SystemUtils.isStatAccessPermissionSet(this);
        if( ! ( floatPermission && statsPermission ) ){
            // The dialog is created once and reused, with its four buttons sent to this onClick.
            if(permissionDialog == null) {
                permissionDialog = new PermissionDialog(this);
                permissionDialog.floatLayout.setOnClickListener(this);
                permissionDialog.usageLayout.setOnClickListener(this);
                permissionDialog.closeButton.setOnClickListener(this);
                permissionDialog.successCloseButton.setOnClickListener(this);
            }
            if(!permissionDialog.isShowing()){
                permissionDialog.show();
            }
            permissionDialog.refresh(floatPermission, statsPermission);
        }else {
            //处理首页权限获得时的引导和获得完全权限的锁定功能
            AppLockManager.start().startLock();
            // A dialog exists only if permissions were missing earlier; it then shows the granted
            // state and closes after 3000 ms.
            if(permissionDialog != null){
                permissionDialog.refresh(floatPermission, statsPermission);
                recyclerView.postDelayed(new HomeDismissDialogTask(this), 3000);
            }
        }
    }
}
