/*
 * Handles the result of an asynchronous icon load for a child row of ExpandableAdapter. A loaded
 * bitmap goes into the row's icon; on failure the launcher mipmap is shown instead. The adapter is
 * kept only for its context.
 */
package app.keep.adapter;

import android.graphics.Bitmap;

import app.util2.image.ImageLoadCallback;
import com.uigooki.junk.cleaner.mobile.fast.R;

public class ExpandableChildIconCallback implements ImageLoadCallback {
    public final ExpandableAdapter adapter;

    public final ExpandableAdapter.ExpandableChildViewHolder holder;

    public ExpandableChildIconCallback(ExpandableAdapter expandableAdapter, ExpandableAdapter.ExpandableChildViewHolder expandableChildViewHolder) {
        this.adapter = expandableAdapter;
        this.holder = expandableChildViewHolder;
    }

    public void onLoadError() {
        // The fallback drawable is resolved through the adapter's context, so that context must
        // still be usable when the load completes.
        this.holder.icon.setImageDrawable(this.adapter.context.getResources().getDrawable(R.mipmap.ic_launcher));
    }

    public void onLoadSuccess(Bitmap bitmap) {
        this.holder.icon.setImageBitmap(bitmap);
    }
}
