/*
 * Runs on the UI thread once the app scan is done. It blocks re-entry based on a stored
 * last-cooling time; otherwise it hands the scanned apps to the activity and ends the scan
 * animation.
 */
package app.tallarix.flow;

import app.model.AppInfo;
import app.util2.MmkvStore;

import clean.phone.titusclean.application.function.cpu.CuCoActivity;

import java.util.List;

public class CoolingCheckTask implements Runnable {
    public final ScanAppsTask scanTask;
    public final List<AppInfo> apps;

    public CoolingCheckTask(ScanAppsTask scanTask, List<AppInfo> apps) {
        this.scanTask = scanTask;
        this.apps = apps;
    }

    @Override
    public void run() {
        //降温页面入口限制
        long lastTime = MmkvStore.getLong("cu_co_sc_la_ti_54", 0);
        // Within 300000 ms (five minutes) of the stored time, the activity finishes with a false
        // result. The default of 0 means a first visit always passes.
        if(System.currentTimeMillis() - lastTime < 300000) {
            CuCoActivity.finishWithResult(scanTask.activity, false, "");
            return;
        }
        scanTask.activity.apps = apps;
        scanTask.activity.scanView.stopAnim(new ScanEndListener(this));
    }
}
