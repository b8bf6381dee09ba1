/*
 * Runs when the scan animation stopped by CoolingCheckTask finishes, and switches the cooling
 * activity from the scan view to the app selection view.
 */
package app.tallarix.flow;

import clean.phone.titusclean.application.function.clean.widget.ScanView;
import clean.phone.titusclean.application.function.cpu.CuCoActivity;

public class ScanEndListener implements ScanView.ScanFinishListener {
    public final CoolingCheckTask task;

    public ScanEndListener(CoolingCheckTask task) {
        this.task = task;
    }

    @Override
    public void onFinished() {
        CuCoActivity.showSelectView(task.scanTask.activity);
    }
}
