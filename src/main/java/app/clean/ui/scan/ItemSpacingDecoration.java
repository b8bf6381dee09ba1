/*
 * RecyclerView decoration that gives every item the same spacing on its left, right and bottom
 * edges.
 */
package app.clean.ui.scan;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public ItemSpacingDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Only position 0 also gets top spacing, so gaps between rows are not doubled. For
        // example, with spacing 8 each row is 8 apart, and the first row is also 8 below the top.
        if (parent.getChildPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
