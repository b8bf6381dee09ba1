/*
 * Replays a cold start and saves what the screen shows, asserting nothing. Device readings are set
 * first and the launcher intent comes from the package manager. Every service the splash asks for
 * is then created and started until none remain. The next activity is built from the splash's
 * recorded intent, so whichever screen the app picks is the one captured.
 */
package clean.phone.titusclean.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.clean.util.SystemUtils;

/**
 * Runs the app in Robolectric as a phone would: the host opens the launcher activity, starts the
 * service and the activity the app asks for, and lets time pass. Writes target/screenshot-splash.png
 * and target/screenshot-home.png. Run: mvn -o -q test -Dtest=StartAppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartAppLauncher {

    @Test
    public void launch() throws Exception {
        // Frames come as the clock runs, as on a device, so the splash takes its 4 s.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // What the device reports: battery level and temperature, free memory.
        BatteryManager battery = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        // Battery at 80 percent; the temperature extra is in tenths of a degree Celsius, so 330
        // reads as 33.0 degrees.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 330));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Available memory is set to half of the total, so the app sees 50 percent free.
        memory.availMem = SystemUtils.getTotalMemory() / 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // Resolves the activity the manifest marks as the launcher, as a home screen would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // getNextStartedService returns null once no start requests remain. A service that starts
        // another during startCommand is picked up too, since the queue is read again on each
        // pass.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
        // 2000 ms lands midway through the splash for the first shot.
        run(2000);
        screenshot(start, "screenshot-splash.png");

        // Another 2112 ms carries past the 4 s splash, so the start request for the next screen
        // has been recorded.
        run(2100);
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // 3008 ms, 188 steps, gives the next screen time to load its data and run its animations
        // before the shot.
        run(3000);
        screenshot(home, "screenshot-home.png");
    }

    /** Lets time pass frame by frame. */
    private static void run(long millis) {
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        // With w360dp-h760dp at xhdpi, twice the baseline density, the display is 720 by 1520
        // pixels; exact measure specs make the root fill it.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        // Creates target under the working directory when it is absent; the result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so quality 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
