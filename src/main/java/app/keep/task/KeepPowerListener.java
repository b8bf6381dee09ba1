/*
 * Implements the empty SelectionListener only to carry the KeepPowerActivity; the adapter's check
 * listeners cast to this class to reach refreshKeepButton.
 */
package app.keep.task;

import app.keep.adapter.ExpandableAdapter;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;

public class KeepPowerListener implements ExpandableAdapter.SelectionListener {

    public final KeepPowerActivity activity;

    public KeepPowerListener(KeepPowerActivity activity) {
        this.activity = activity;
    }

}
