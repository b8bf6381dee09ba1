/*
 * Toggles a child app between unchecked (type 0) and checked (type 2), then recomputes its group's
 * tri-state: 0 when none are checked, 2 when all are, 1 otherwise. The group is the first entry in
 * the adapter's item list whose rank equals the child's rank. After a full redraw, it refreshes
 * the activity's keep button by casting the adapter's listener to KeepPowerListener.
 */
package app.keep.adapter;

import android.view.View;

import app.model.AppInfo;
import app.model.TreeNode;
import app.keep.task.KeepPowerListener;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;

public class ChildCheckListener
implements View.OnClickListener {
    public final ExpandableAdapter adapter;
    public final AppInfo child;

    public ChildCheckListener(ExpandableAdapter adapter, AppInfo child) {
        this.adapter = adapter;
        this.child = child;
    }

    @Override
    public void onClick(View view) {
        // Any type other than 0 becomes 0, so only an unchecked child turns checked.
        this.child.type = this.child.type == 0 ? 2 : 0;
        int tag = this.child.rank;
        TreeNode tagGroup;
        int count;
        int i = 0;
        // find the group of this child and count its checked children
        while (true) {
            // A group with a matching rank must exist in the list; otherwise tagGroup stays null
            // and the type assignment below throws a NullPointerException.
            if (i >= this.adapter.items.size()) {
                tagGroup = null;
                count = 0;
                break;
            }
            if (this.adapter.items.get(i).rank != tag) {
                ++i;
                continue;
            }
            tagGroup = this.adapter.items.get(i);
            count = 0;
            for (AppInfo child : tagGroup.getChildList()) {
                if (child.type != 2) continue;
                ++count;
            }
            break;
        }
        // Example: a group of three children with two checked gives count 2, which is neither 0
        // nor 3, so the group becomes partial (1).
        if (count == 0) {
            tagGroup.type = 0;
        } else if (count == tagGroup.getChildList().size()) {
            tagGroup.type = 2;
        } else {
            tagGroup.type = 1;
        }
        this.adapter.notifyDataSetChanged();
        ExpandableAdapter.SelectionListener listener = this.adapter.listener;
        if (listener != null) {
            // The cast requires the listener to be a KeepPowerListener; any other
            // SelectionListener would throw ClassCastException here.
            KeepPowerActivity.refreshKeepButton(((KeepPowerListener) listener).activity);
        }
    }
}
