/*
 * Forwards a click on a ClearPerView to that view's clearListener, asking it to obtain storage
 * permission. The listener is read at click time, so one set after construction still gets clicks,
 * and a click with none set does nothing.
 */
package app.clean.scan;

import android.view.View;

import clean.phone.titusclean.application.function.clean.widget.ClearPerView;

public class ClearPerViewClickListener implements View.OnClickListener {
    public final ClearPerView view;

    public ClearPerViewClickListener(ClearPerView clearPerView) {
        view = clearPerView;
    }

    @Override
    public void onClick(View clickedView) {
        StoragePermissionListener storagePermissionListener = view.clearListener;
        if (storagePermissionListener != null) {
            storagePermissionListener.onGetStoragePermission();
        }
    }
}
