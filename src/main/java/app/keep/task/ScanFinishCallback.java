/*
 * Invoked when the scan view's stop animation completes. It reaches the activity through
 * StopAnimRunnable and its task and asks it to build the app groups, the last step after loading.
 */
package app.keep.task;

import clean.phone.titusclean.application.function.clean.widget.ScanView;

public class ScanFinishCallback implements ScanView.ScanFinishListener {
    public final StopAnimRunnable runner;

    public ScanFinishCallback(StopAnimRunnable runner) {
        this.runner = runner;
    }

    @Override
    public void onFinished() {
        this.runner.task.activity.buildGroups();
    }
}
