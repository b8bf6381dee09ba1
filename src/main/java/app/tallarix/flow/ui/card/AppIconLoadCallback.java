/*
 * Delivers an app icon, loaded asynchronously, into an AppItemHolder's image view, reaching it
 * through the static getIcon accessor.
 */
package app.tallarix.flow.ui.card;

import android.content.Context;
import android.graphics.Bitmap;

import app.util2.image.ImageLoadCallback;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class AppIconLoadCallback implements ImageLoadCallback {
    public final AppItemHolder holder;
    public final Context context;

    public AppIconLoadCallback(AppItemHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onLoadError() {
        // On failure, the launcher icon is shown, read through the context captured at
        // construction.
        AppItemHolder.getIcon(holder).setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher));
    }

    @Override
    public void onLoadSuccess(Bitmap image) {
        AppItemHolder.getIcon(holder).setImageBitmap(image);
    }
}
