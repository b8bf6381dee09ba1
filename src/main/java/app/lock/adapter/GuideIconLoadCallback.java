/*
 * Receives the result of one row's icon load and writes it into that row's icon view. On error it
 * shows the launcher mipmap instead; the adapter is used only to reach its Context for that
 * resource.
 */
package app.lock.adapter;

import android.graphics.Bitmap;

import app.util2.image.ImageLoadCallback;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class GuideIconLoadCallback implements ImageLoadCallback {
    public final GuideAppAdapter adapter;
    public final GuideAppAdapter.GuideViewHolder holder;
    public GuideIconLoadCallback(GuideAppAdapter adapter, GuideAppAdapter.GuideViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadError() {
        holder.appIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.mipmap.ic_launcher));
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        holder.appIcon.setImageBitmap(bitmap);
    }

}
