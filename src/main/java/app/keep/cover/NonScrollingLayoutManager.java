/*
 * A LinearLayoutManager whose canScrollVertically always returns false, so the cover's app list
 * cannot be scrolled by dragging.
 */
package app.keep.cover;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NonScrollingLayoutManager extends LinearLayoutManager {
    /**
     * - 自定义线性布局管理器
     */
    public NonScrollingLayoutManager(KeepCoverView cover, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
