/*
 * Dismisses the activity's permissionDialog when one is set; if the field is null, running it does
 * nothing.
 */
package app.lock.task;

import android.app.Dialog;

import clean.phone.titusclean.application.function.lock.activity.LockHomeActivity;

public class HomeDismissDialogTask implements Runnable {
    public final LockHomeActivity activity;
    public HomeDismissDialogTask(LockHomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        Dialog dialog = activity.permissionDialog;
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
