/*
 * Writes a loaded bitmap, or the platform's default app icon on failure, into the image view
 * viewIds[viewIndex] of a RemoteViews.
 */
package app.notification.setting;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import app.util2.image.ImageLoadCallback;

public class RemoteImageCallback implements ImageLoadCallback {

    public final RemoteViews views;
    public final int[] viewIds;
    public final int viewIndex;

    public RemoteImageCallback(NotificationHelper helper, RemoteViews views, int[] viewIds, int viewIndex) {
        this.views = views;
        this.viewIds = viewIds;
        this.viewIndex = viewIndex;
    }

    @Override
    public void onLoadError() {
        // Only the RemoteViews object changes; the image shows once those views are posted to the
        // notification again.
        views.setImageViewResource(viewIds[viewIndex], android.R.drawable.sym_def_app_icon);
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        views.setImageViewBitmap(viewIds[viewIndex], bitmap);
    }
}
