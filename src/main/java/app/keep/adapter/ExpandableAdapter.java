/*
 * Renders one flat list that mixes group headers (TreeNode, view type 1) with their app children
 * (AppInfo, view type 0), taking the view type from each item's count field. Expanding a group
 * splices its children into the list right after the header; collapsing removes them. Selection
 * lives in each node's type field: 0 unchecked, 1 partial, 2 checked. ParentCheckListener sets a
 * group and pushes that state down through syncChildren, while ChildCheckListener flips one child
 * and recomputes its group. Every change ends in notifyDataSetChanged, a full redraw.
 */
package app.keep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clean.util.SystemUtils;
import app.model.AppInfo;
import app.model.TreeNode;
import animation.BaseViewHolder;
import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

public class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Set by the owner; the check listeners use it only when non-null and cast it to
     * KeepPowerListener.
     */
    public SelectionListener listener;
    /**
     * Holds the headers plus whichever children are currently expanded. AppInfo entries can sit in
     * this TreeNode list because AppInfo is a TreeNode, which the cast in onBindViewHolder relies
     * on.
     */
    public List<TreeNode> items;

    public ExpandableAdapter(List<TreeNode> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Copies the group's type to every child, so 2 checks all of them and 0 clears all of them.
     */
    public void syncChildren(TreeNode treeNode) {
        int count = treeNode.getChildList().size();
        for (int i = 0; i < count; i++) {
            treeNode.getChildList().get(i).type = treeNode.type;
        }
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int i) {
        // Headers must report 1 and children 0 to match the branches in onCreateViewHolder.
        return this.items.get(i).count;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ExpandableParentViewHolder) {
            TreeNode treeNode = this.items.get(i);
            ExpandableParentViewHolder expandableParentViewHolder = (ExpandableParentViewHolder) viewHolder;
            expandableParentViewHolder.name.setText(treeNode.getName());
            // On a header, checked means expanded, not selected; here it only picks the arrow
            // icon.
            if (treeNode.checked) {
                expandableParentViewHolder.arrow.setImageResource(R.drawable.expand_p_icon);
            } else {
                expandableParentViewHolder.arrow.setImageResource(R.drawable.expand_n_icon);
            }
            // Type 0 shows select_0_icon, 1 (partial) shows select_2_icon, and 2 shows
            // select_1_icon; any other value sets no check image.
            int groupType = treeNode.type;
            if (groupType != 0) {
                if (groupType != 1) {
                    if (groupType == 2) {
                        expandableParentViewHolder.check.setImageResource(R.drawable.select_1_icon);
                    }
                } else {
                    expandableParentViewHolder.check.setImageResource(R.drawable.select_2_icon);
                }
            } else {
                expandableParentViewHolder.check.setImageResource(R.drawable.select_0_icon);
            }
            // New listeners are created on every bind so they capture the current position i,
            // which ParentExpandListener uses to insert children at i + 1.
            expandableParentViewHolder.itemView.setOnClickListener(new ParentExpandListener(this, treeNode, i));
            expandableParentViewHolder.check.setOnClickListener(new ParentCheckListener(this, treeNode));
        } else if (viewHolder instanceof ExpandableChildViewHolder) {
            ExpandableChildViewHolder expandableChildViewHolder = (ExpandableChildViewHolder) viewHolder;
            AppInfo appInfo = (AppInfo) this.items.get(i);
            expandableChildViewHolder.name.setText(appInfo.getName());
            SystemUtils.loadBitmap(this.context, appInfo.getPkgName(), new ExpandableChildIconCallback(this, expandableChildViewHolder));
            // Child rows show only checked (2) or unchecked (0); any other child type sets no
            // check image.
            int childType = appInfo.type;
            if (childType != 0) {
                if (childType == 2) {
                    expandableChildViewHolder.check.setImageResource(R.drawable.select_1_icon);
                }
            } else {
                expandableChildViewHolder.check.setImageResource(R.drawable.select_0_icon);
            }
            expandableChildViewHolder.itemView.setOnClickListener(new ChildCheckListener(this, appInfo));
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than 0 or 1 yields a null holder.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.itme_keep_parent, viewGroup, false);
            return new ExpandableParentViewHolder(itemView);
        } else if (viewType != 0) {
            return null;
        } else {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.itme_keep_child, viewGroup, false);
            return new ExpandableChildViewHolder(itemView);
        }
    }

    class ExpandableChildViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(view) returns, so these lookups search the already
         * inflated row view.
         */
        public ImageView check = ((ImageView) findViewById(R.id.item_keep_child_check));
        public ImageView icon = ((ImageView) findViewById(R.id.item_keep_child_iv));
        public TextView name = ((TextView) findViewById(R.id.item_keep_child_name));

        public ExpandableChildViewHolder(View view) {
            super(view);
        }
    }

    class ExpandableParentViewHolder extends BaseViewHolder {
        public ImageView arrow = ((ImageView) findViewById(R.id.item_keep_parent_arrow));
        public ImageView check = ((ImageView) findViewById(R.id.item_keep_parent_check));
        public TextView name = ((TextView) findViewById(R.id.item_keep_parent_name));

        public ExpandableParentViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Has no methods; the listeners reach the activity by casting an implementation to
     * KeepPowerListener.
     */
    public interface SelectionListener {
    }
}
