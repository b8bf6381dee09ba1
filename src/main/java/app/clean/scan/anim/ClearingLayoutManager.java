/*
 * Vertical, non-reversed linear layout for the clearing list that turns off vertical scrolling, so
 * the user cannot scroll the list while rows are removed from its top.
 */
package app.clean.scan.anim;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ClearingLayoutManager extends LinearLayoutManager {

    public ClearingLayoutManager(ClearingPanel clearingPanel, Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
