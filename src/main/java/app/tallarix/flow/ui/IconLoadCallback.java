/*
 * Receives the result of an icon load for one CpuSelectAdapter row and puts the bitmap into that
 * row's icon view.
 */
package app.tallarix.flow.ui;

import android.graphics.Bitmap;

import app.util2.image.ImageLoadCallback;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class IconLoadCallback implements ImageLoadCallback {
    public final CpuSelectAdapter adapter;
    public final CpuSelectAdapter.ItemHolder holder;

    public IconLoadCallback(CpuSelectAdapter adapter, CpuSelectAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadError() {
        // On failure, the app's launcher icon is shown instead, read through the adapter's
        // context.
        holder.iconView.setImageDrawable(adapter.context.getResources().getDrawable(R.mipmap.ic_launcher));
    }

    @Override
    public void onLoadSuccess(Bitmap image) {
        holder.iconView.setImageBitmap(image);
    }
}
