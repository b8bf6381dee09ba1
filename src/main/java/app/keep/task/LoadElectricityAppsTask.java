/*
 * Background job that refills the activity's app list from KeepManager.getElectricityApps and pads
 * the run to at least three seconds. It then posts a StopAnimRunnable to the UI thread to end the
 * scan animation.
 */
package app.keep.task;

import app.manager.KeepManager;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;

public class LoadElectricityAppsTask
implements Runnable {
    public final KeepPowerActivity activity;

    public LoadElectricityAppsTask(KeepPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            long start = System.currentTimeMillis();
            KeepPowerActivity.getApps(this.activity).clear();
            KeepPowerActivity.getApps(this.activity).addAll(KeepManager.getInstance().getElectricityApps(this.activity));
            // keep the scan animation running for at least three seconds
            long duration = System.currentTimeMillis() - start;
            long remaining = 0;
            if (duration < 3000) {
                // Example: a load taking 1200 ms sleeps another 1800 ms; a load taking 3500 ms
                // does not sleep at all.
                remaining = 3000 - duration;
            }
            if (remaining > 0) {
                Thread.sleep(remaining);
            }
            this.activity.runOnUiThread(new StopAnimRunnable(this));
            return;
        }
        catch (Exception e) {
            // Any exception, including an interrupted sleep, skips the UI step, so the scan
            // animation is not stopped.
            e.printStackTrace();
        }
    }
}
