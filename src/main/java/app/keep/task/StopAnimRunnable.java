/*
 * Runs on the UI thread after loading finishes and tells the activity's scan view to stop
 * animating. It passes a ScanFinishCallback so that group building waits until the animation has
 * ended.
 */
package app.keep.task;

import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;

public class StopAnimRunnable
implements Runnable {
    public final LoadElectricityAppsTask task;

    public StopAnimRunnable(LoadElectricityAppsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        KeepPowerActivity.getScanView(this.task.activity).stopAnim(new ScanFinishCallback(this));
    }
}
