/*
 * Runs the CPU cooler flow across four stacked child views: a scan view shown first, a selection
 * list, a kill animation and a temperature view. initView shows the scan view and starts
 * ScanAppsTask on a new thread. showSelectView then swaps to the selection list, or goes straight
 * to the result screen when no apps were found. The template field carries the battery temperature
 * in whole degrees; BatteryReceiver writes it and the static helpers and result step read it.
 */
package clean.phone.titusclean.application.function.cpu;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import animation.BaseActivity;

import app.tallarix.flow.CpuSelectListener;
import app.tallarix.flow.ScanAppsTask;
import app.model.AppInfo;

import clean.phone.titusclean.application.function.cpu.widget.AppKillView;
import clean.phone.titusclean.application.function.cpu.widget.CpuScanView;
import clean.phone.titusclean.application.function.cpu.widget.CpuSelectView;
import clean.phone.titusclean.application.function.cpu.widget.CpuTemplateView;
import clean.phone.titusclean.application.function.result.ResultActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

/**
 * Description :CPU cooler Activity
 */
public class CuCoActivity extends BaseActivity {

    public CpuScanView scanView;
    public CpuSelectView selectView;
    public AppKillView killView;
    public CpuTemplateView templateView;
    /**
     * Battery temperature in whole degrees, 0 until a battery broadcast arrives.
     */
    public int template;
    public BatteryReceiver batteryReceiver;
    /**
     * Must be set before showSelectView runs, since that method reads its size.
     */
    public List<AppInfo> apps;

    // Accessors used by the scan, select and kill flow helpers
    public static int getTemplate(CuCoActivity activity) {
        return activity.template;
    }

    public static BatteryReceiver getBatteryReceiver(CuCoActivity activity) {
        return activity.batteryReceiver;
    }

    public static int setTemplate(CuCoActivity activity, int template) {
        activity.template = template;
        return template;
    }

    public static BatteryReceiver setBatteryReceiver(CuCoActivity activity, BatteryReceiver receiver) {
        activity.batteryReceiver = receiver;
        return receiver;
    }

    public static void finishWithResult(CuCoActivity activity, boolean isRun, String size) {
        activity.finishWithResult(isRun, size);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_cu_co;
    }

    @Override
    public void initView(View view) {
        scanView = findViewById(R.id.cp_sc_view);
        selectView = findViewById(R.id.cp_sl_view);
        killView = findViewById(R.id.cp_ak_view);
        templateView = findViewById(R.id.cp_te_view);

        scanView.setVisibility(View.VISIBLE);
        new Thread(new ScanAppsTask(this)).start();

    }

    @Override
    public void initParams(Bundle params) {
    }

    public void onBack(View v){
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only when a receiver was stored, so an activity closed before one was set
        // makes no unregister call.
        if (batteryReceiver != null){
            unregisterReceiver(batteryReceiver);
        }
        scanView.onDestroy();
        killView.onDestroy();
        templateView.onDestroy();
    }

    /**
     * Hides the scan view and fills in the temperature label before choosing a path; an empty app
     * list skips selection and reports isRun false with size 0.
     */
    public static void showSelectView(CuCoActivity activity){
        activity.scanView.setVisibility(View.GONE);
        activity.selectView.setTemplate(activity.template);
        if (activity.apps.size() > 0){
            activity.selectView.setAppData(activity.apps);
            activity.selectView.setVisibility(View.VISIBLE);
            activity.selectView.setOnCallBack(new CpuSelectListener(activity));
        } else {
            activity.finishWithResult(false,"");
        }

    }

    public class BatteryReceiver extends BroadcastReceiver {

        /**
         * The task argument is not kept.
         */
        public BatteryReceiver(ScanAppsTask task) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
                // The extra is in tenths of a degree, so 345 becomes 34, and a missing extra gives
                // 0.
                CuCoActivity.this.template =intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10 ;
            }
        }
    }

    /**
     * 杀掉静止app
     */
    public void clearRunProgram(List<AppInfo> apps){
        // Null entries and empty package names are skipped, and each remaining package is passed
        // to killBackgroundProcesses.
        for (AppInfo info : apps){
            if (info == null || TextUtils.isEmpty(info.getPkgName())){
                continue;
            }
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(info.getPkgName());

        }
    }

    /**
     * 跳转结果页面，带数据
     */
    public final void finishWithResult(boolean isRun, String size) {
        // Reuses the launching intent, so any extras it already holds travel on to ResultActivity
        // along with the type, run flag and size.
        Intent intent = getIntent();
        intent.setClass(this,ResultActivity.class);
        intent.putExtra(ResultActivity.typeKey, 3);
        intent.putExtra(ResultActivity.isRunKey, isRun);
        // A null or empty size is sent as "0".
        intent.putExtra(ResultActivity.sizeKey, TextUtils.isEmpty(size) ? "0" : size);
        startActivity(intent);
        // Finishing removes this screen, so going back from the result does not return to it.
        finish();

    }
}
