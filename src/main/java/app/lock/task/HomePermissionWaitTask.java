/*
 * Polls every 50 ms while the activity is not finishing and EmptyActivity.sActive is true. Mode 1
 * checks overlay permission and mode 3 checks usage-stats access, while any other mode counts as
 * granted at once. Once the check passes, it clears sActive and starts EmptyActivity with
 * is_finish set to true.
 */
package app.lock.task;

import android.content.Intent;
import android.os.SystemClock;

import app.clean.util.SystemUtils;

import clean.phone.titusclean.application.function.keep.activity.EmptyActivity;
import clean.phone.titusclean.application.function.lock.activity.LockHomeActivity;

public class HomePermissionWaitTask implements Runnable {
    public final LockHomeActivity activity;
    public final int mode;
    public HomePermissionWaitTask(LockHomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }
    @Override
    public void run() {
        // The loop sleeps between checks, so it blocks whatever thread runs it until one of the
        // two conditions ends.
        while (!activity.isFinishing() && EmptyActivity.sActive){
            boolean isFinish = true;
            if(mode == 1){
                isFinish = SystemUtils.canDrawOverlays(activity);
            }else if(mode == 3){
                isFinish = SystemUtils.isStatAccessPermissionSet(activity);
            }
            if(isFinish){
                // Clearing the flag before launching makes this the last pass, so EmptyActivity is
                // started only once per wait.
                EmptyActivity.sActive = false;
                Intent intent = new Intent(activity, EmptyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                intent.putExtra("is_finish", true);
                activity.startActivity(intent);
            }
            SystemClock.sleep(50);
        }
    }
}
