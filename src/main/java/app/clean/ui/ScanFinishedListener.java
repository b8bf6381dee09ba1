/*
 * Runs when the scan view finishes its stop animation and switches the activity to the selection
 * page. It reaches the activity through StopAnimHandler's owner, the ScanResultHandler.
 */
package app.clean.ui;

import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;
import clean.phone.titusclean.application.function.clean.widget.ScanView;

public class ScanFinishedListener implements ScanView.ScanFinishListener {
    public final StopAnimHandler owner;

    public ScanFinishedListener(StopAnimHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        RuCerActivity.showSelectPage(this.owner.owner.activity);
    }
}
