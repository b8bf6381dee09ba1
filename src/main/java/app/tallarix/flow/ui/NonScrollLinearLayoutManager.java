/*
 * Vertical, non-reversed linear layout that reports it cannot scroll vertically, so the
 * RecyclerView ignores vertical scroll gestures.
 */
package app.tallarix.flow.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import clean.phone.titusclean.application.function.cpu.widget.AppKillView;

public class NonScrollLinearLayoutManager extends LinearLayoutManager {
    public NonScrollLinearLayoutManager(AppKillView view, Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
