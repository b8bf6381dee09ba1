/*
 * Runs a background loop while EmptyActivity is shown, waiting for a permission to be granted.
 * Mode 1 checks overlay permission through SystemUtils.canDrawOverlays, mode 2 checks
 * KeepService.isEnabled, and any other mode counts as granted at once. When granted, it clears
 * EmptyActivity.sActive and relaunches EmptyActivity with an is_finish extra.
 */
package app.keep.task;

import android.content.Intent;
import android.os.SystemClock;

import app.clean.util.SystemUtils;
import clean.phone.titusclean.application.function.keep.activity.EmptyActivity;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;
import clean.phone.titusclean.application.function.keep.manager.KeepService;

public class EmptyActivityLauncher
implements Runnable {
    public final KeepPowerActivity activity;
    public final int mode;

    public EmptyActivityLauncher(KeepPowerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // poll until the permission for the given mode is granted, then close EmptyActivity
        while (!this.activity.isFinishing() && EmptyActivity.sActive) {
            boolean ok = true;
            if (this.mode == 1) {
                ok = SystemUtils.canDrawOverlays(this.activity);
            } else if (this.mode == 2) {
                ok = KeepService.isEnabled(this.activity);
            }
            if (ok) {
                EmptyActivity.sActive = false;
                Intent i = new Intent(this.activity, EmptyActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                i.putExtra("is_finish", true);
                this.activity.startActivity(i);
            }
            SystemClock.sleep(50);
        }
    }
}
