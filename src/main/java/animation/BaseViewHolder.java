/*
 * RecyclerView holder that keeps the item's root view and offers a typed findViewById limited to
 * that item.
 */
package animation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View itemRoot;

    public BaseViewHolder(View item) {
        super(item);
        this.itemRoot = item;
    }

    public <T extends View> T findViewById(int id) {
        return itemRoot.findViewById(id);
    }
}
