/*
 * Implements the dismiss callback only to carry the KeepPowerActivity, which ResultLauncher reads
 * to close that screen and open the result screen.
 */
package app.keep.task;

import app.keep.cover.KeepCoverView;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;

public class KeepPowerCallback implements KeepCoverView.DismissCallback {
    public final KeepPowerActivity activity;

    public KeepPowerCallback(KeepPowerActivity keepPowerActivity) {
        this.activity = keepPowerActivity;
    }

}
