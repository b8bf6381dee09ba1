/*
 * Receives the result of an asynchronous icon load for a ChildAdapter row. On success the bitmap
 * goes into the holder's icon view; on failure the app's launcher icon is shown instead.
 */
package app.keep.adapter;

import android.graphics.Bitmap;

import app.util2.image.ImageLoadCallback;
import com.uigooki.junk.cleaner.mobile.fast.R;

public class ChildIconCallback
implements ImageLoadCallback {
    public final ChildAdapter adapter;
    public final ChildAdapter.ChildViewHolder holder;

    public ChildIconCallback(ChildAdapter adapter, ChildAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadError() {
        // The adapter is held only to reach a Context for loading the fallback resource.
        this.holder.icon.setImageDrawable(this.adapter.context.getResources().getDrawable(R.mipmap.ic_launcher));
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        this.holder.icon.setImageBitmap(bitmap);
    }
}
