package app.util2.image;

import android.graphics.Bitmap;

/**
 * Result of SystemUtils.loadBitmap: the app icon as a bitmap, or an error when there is none.
 */
public interface ImageLoadCallback {
    void onLoadSuccess(Bitmap bitmap);

    void onLoadError();
}
