/*
 * Handles taps on a group header's check box. It toggles the group between fully checked (2) and
 * unchecked (0) and copies that state to its children through syncChildren, which also redraws. It
 * then refreshes the activity's keep button through the adapter's listener.
 */
package app.keep.adapter;

import android.view.View;

import app.model.TreeNode;
import app.keep.task.KeepPowerListener;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;

public class ParentCheckListener
implements View.OnClickListener {
    public final ExpandableAdapter adapter;
    public final TreeNode group;

    public ParentCheckListener(ExpandableAdapter adapter, TreeNode group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        // A group with no children cannot be checked, so taps on empty groups change nothing.
        if (this.group.getChildList().size() == 0) {
            return;
        }
        // Partial (1) and unchecked (0) both become fully checked; only a fully checked group goes
        // back to unchecked.
        if (this.group.type != 2) {
            this.group.type = 2;
        } else {
            this.group.type = 0;
        }
        this.adapter.syncChildren(this.group);
        ExpandableAdapter.SelectionListener listener = this.adapter.listener;
        if (listener != null) {
            KeepPowerActivity.refreshKeepButton(((KeepPowerListener) listener).activity);
        }
    }
}
