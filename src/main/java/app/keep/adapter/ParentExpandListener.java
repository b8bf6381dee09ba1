/*
 * Expands or collapses a group header by splicing its children into or out of the adapter's flat
 * list, using checked as the expanded flag.
 */
package app.keep.adapter;

import android.view.View;

import app.model.TreeNode;

public class ParentExpandListener
implements View.OnClickListener {
    public final ExpandableAdapter adapter;
    public final TreeNode group;
    public final int position;

    public ParentExpandListener(ExpandableAdapter adapter, TreeNode group, int position) {
        this.adapter = adapter;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Empty groups never toggle, so their arrow state and the list stay unchanged.
        if (this.group.getChildList().size() == 0) {
            return;
        }
        this.group.checked = this.group.checked ^ true;
        if (this.group.checked) {
            // Children go directly after the header at position + 1. For example, a header at 2
            // with three children places them at 3 to 5 and shifts later rows down by three.
            this.adapter.items.addAll(this.position + 1, this.group.getChildList());
            this.adapter.notifyDataSetChanged();
            return;
        }
        // removeAll matches by equals, so any equal entries elsewhere in the list are removed as
        // well.
        this.adapter.items.removeAll(this.group.getChildList());
        this.adapter.notifyDataSetChanged();
    }

}
