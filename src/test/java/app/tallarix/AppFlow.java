package app.tallarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.util2.ThermalUtils;
import clean.phone.titusclean.home.HomeActivity;
import clean.phone.titusclean.home.StartActivity;

/**
 * Drives the app as a user does, frame by frame: the Choreographer is paused, so the endless
 * animations (the scans, Home's hints, the boost icons) draw one frame per 16 ms the test advances
 * instead of keeping an idle() busy forever.
 */
public final class AppFlow {
    private AppFlow() {
    }

    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    public static void advance(long ms) {
        for (long t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Draws frames until the condition holds. The screens' worker threads sleep on this clock too,
     * and need real time to run: wait at most 30 s of it.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    public static Intent waitForStart(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** StartActivity, then the HomeActivity it opens after its 4 s progress. */
    public static HomeActivity openHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent home = waitForStart(start);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        advance(100);
        return activity;
    }

    /** Clicks a card of Home and opens the screen it starts. */
    public static <T extends Activity> T openFromHome(HomeActivity home, int id, Class<T> screen) {
        home.findViewById(id).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays out a thermal file and remembers its path the way ThermalUtils does once a path works. */
    public static void thermalFile(String content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content + "\n");
        }
        MMKV.defaultMMKV().encode(ThermalUtils.tempFilePathKey, file.getAbsolutePath());
    }

    public static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
