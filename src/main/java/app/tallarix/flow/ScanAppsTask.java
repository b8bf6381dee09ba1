/*
 * Background scan for the cooling screen. It reads the system temperature, falls back to a
 * battery-broadcast receiver when that reading is 0, and keeps only the type-2 apps. It then pads
 * the elapsed time and posts a CoolingCheckTask with the filtered list to the UI thread.
 */
package app.tallarix.flow;

import android.content.Intent;
import android.content.IntentFilter;

import app.manager.KeepManager;
import app.model.AppInfo;
import app.util2.ThermalUtils;

import clean.phone.titusclean.application.function.cpu.CuCoActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ScanAppsTask implements Runnable {
    public final CuCoActivity activity;

    public ScanAppsTask(CuCoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        CuCoActivity.setTemplate(activity, ThermalUtils.getTempBySys(activity.getApplicationContext()));
        // The null check stops a second receiver from being registered when the scan runs again
        // and the temperature still reads 0.
        if(CuCoActivity.getTemplate(activity) == 0 && CuCoActivity.getBatteryReceiver(activity) == null) {
            CuCoActivity.setBatteryReceiver(activity, activity.new BatteryReceiver(this));
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            activity.registerReceiver(CuCoActivity.getBatteryReceiver(activity), batteryFilter);
        }
        List<AppInfo> appList = KeepManager.getInstance().getElectricityApps(activity.getApplicationContext());
        Iterator<AppInfo> iterator = appList.iterator();
        while(iterator.hasNext()) {
            // Removal goes through the iterator in place, so the list passed to CoolingCheckTask
            // holds only type-2 apps.
            if(iterator.next().type != 2) {
                iterator.remove();
            }
        }
        // keep the scan running for at least three seconds
        try {
            long duration = System.currentTimeMillis() - startTime;
            // Example: if the work above took 500 ms, the sleep adds 3000–3999 ms, for a total of
            // 3500–4499 ms. Once 4000 ms have already passed, no sleep happens.
            if(duration < 4000) {
                Thread.sleep(new Random().nextInt(1000) + 3000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new CoolingCheckTask(this, appList));
    }
}
