/*
 * Restarts MainService whenever a broadcast reaches this receiver. The service is named by a class
 * string inside the app's own package. A broadcast that arrives within 500 ms of the last accepted
 * one is dropped. From Android O onward the service is started as a foreground service.
 */
package clean.phone.titusclean.application.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class StartReceiver extends BroadcastReceiver {
    public final String TAG = StartReceiver.class.getSimpleName();

    public void $Log(String content) {
        // Logging is disabled.
    }


    public static long lastReceiveTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        $Log(TAG + "--->onReceive()");
        long currentReceiveTime = System.currentTimeMillis();
        boolean needStart = false;
        // The static timestamp keeps the gap across receiver instances. If one broadcast is
        // accepted at 1000 ms, one at 1300 ms (gap 300) is dropped and one at 1600 ms (gap 600)
        // starts the service. lastReceiveTime starts at 0, so the first broadcast always passes.
        if (currentReceiveTime - lastReceiveTime > 500) {
            lastReceiveTime = currentReceiveTime;
            needStart = true;
        }
        if (needStart) {
            Intent newIntent = new Intent();
            newIntent.setComponent(new ComponentName(context.getPackageName(), "clean.phone.titusclean.application.service.MainService"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(newIntent);
            } else {
                context.startService(newIntent);
            }
        }
    }

}
