/*
 * Fetches the running app list into the activity, then blocks for three seconds, so it must not
 * run on the UI thread. After that it posts ScanFinishTask to the UI thread.
 */
package app.quick;

import clean.phone.titusclean.application.function.quick.QuickenActivity;

import app.clean.util.SystemUtils;

/**
 * 扫描运行中的应用
 */
public class ScanTask implements Runnable {

    public final QuickenActivity activity;

    public ScanTask(QuickenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.processes = SystemUtils.getRunningAppList();
            Thread.sleep(3 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted even when the fetch or the sleep threw, so the finish step always follows.
        // processes then keeps whatever value it had before.
        activity.runOnUiThread(new ScanFinishTask(this));
    }
}
