/*
 * Stops the scan animation when ScanResultHandler's delayed end-of-search message arrives. It
 * passes a ScanFinishedListener that opens the selection page once the view finishes.
 */
package app.clean.ui;

import android.os.Handler;
import android.os.Message;

import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;

public class StopAnimHandler implements Handler.Callback {
    public final ScanResultHandler owner;

    public StopAnimHandler(ScanResultHandler owner) {
        this.owner = owner;
    }

    public boolean handleMessage(Message msg) {
        // Only code 11 is acted on; any other code does nothing, and returning false defers to the
        // plain Handler, which also ignores it.
        switch (msg.what) {
            case 11:
                RuCerActivity.getScanView(this.owner.activity).stopAnim(new ScanFinishedListener(this));
                break;
        }
        return false;
    }
}
