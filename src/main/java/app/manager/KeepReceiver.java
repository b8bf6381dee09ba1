/*
 * Broadcast receiver that copies the boolean extra "doIt" into KeepService.awaitingResult, storing
 * false when the extra is absent.
 */
package app.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import clean.phone.titusclean.application.function.keep.manager.KeepService;

public class KeepReceiver extends BroadcastReceiver {

    public KeepReceiver(KeepService keepService) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        KeepService.awaitingResult = intent.getBooleanExtra("doIt",false);
    }
}
