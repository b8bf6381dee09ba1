/*
 * Runs on the UI thread after ScanTask has finished its scan. It stops the scan animation, then
 * takes one of two paths. If no running apps were found, it opens the results at once. Otherwise
 * it sets the boost target from the app count and starts the boosting text and floating
 * animations.
 */
package app.quick;

import clean.phone.titusclean.application.function.quick.QuickenActivity;

import app.clean.util.SystemUtils;

import java.util.Random;

/**
 * 结束
 */
public class ScanFinishTask implements Runnable {

    public final ScanTask task;

    public ScanFinishTask(ScanTask scanTask) {
        this.task = scanTask;
    }

    @Override
    public void run() {
        task.activity.scanView.stopAnim();
        if (SystemUtils.isEmpty(task.activity.processes)) {
            QuickenActivity.openResult(task.activity);
        } else {
            int size = task.activity.processes.size();
            Random random = new Random();
            QuickenActivity.setProgress(task.activity, size);
            // Caps large counts: 20 apps, or exactly 15, gives 10 + nextInt(6), a value from 10 to
            // 15; 14 apps stays 14.
            if (QuickenActivity.getProgress(task.activity) >= 15) {
                QuickenActivity.setProgress(task.activity, 10 + random.nextInt(6));
            }
            task.activity.cleanProgress();
            QuickenActivity.showBoosting(task.activity);
            QuickenActivity.startFloatingAnimations(task.activity);
        }
    }
}
