/*
 * Dismisses the guide dialog on a tap anywhere on its root layout, which also unregisters the
 * dialog's close receiver.
 */
package app.notification.setting;

import android.view.View;

public class GuideClickListener implements View.OnClickListener{

    public final RequestGuideDialog dialog;

    public GuideClickListener(RequestGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
