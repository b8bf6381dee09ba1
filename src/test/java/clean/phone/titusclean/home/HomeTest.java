/*
 * Drives the app under Robolectric from its launcher screen to Home, then checks what Home shows
 * and which screens its views open. Every test goes through startApp, which pauses frame delivery,
 * moves the clock through the splash with run, then builds Home from the intent the splash
 * recorded. State that Home reads, such as granted permissions, StatFs figures, MmkvStore values
 * and launcher apps, is set before startApp so it is in place when Home is created.
 */
package clean.phone.titusclean.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.TimeUnit;

import app.clean.util.SystemUtils;
import app.util2.MmkvStore;
import clean.phone.titusclean.application.function.appManager.AppManagerActivity;
import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;
import clean.phone.titusclean.application.function.cpu.CuCoActivity;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;
import clean.phone.titusclean.application.function.language.LanguageActivity;
import clean.phone.titusclean.application.function.lock.activity.LockGuideActivity;
import clean.phone.titusclean.application.function.notification.NotificationActivity;
import clean.phone.titusclean.application.function.privacy.PrivacyWebActivity;
import clean.phone.titusclean.application.function.quick.QuickenActivity;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.uigooki.junk.cleaner.mobile.fast.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs only the main-looper tasks already due at the current clock time; delayed posts stay
     * queued until run moves the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass frame by frame, as on a device (Home's hints animate without end). */
    private static void run(long millis) {
        // Each 16 ms step lets that step's due tasks and frame callbacks run before the next one.
        // The total rounds up to whole steps, so run(100) takes 7 steps and moves the clock 112
        // ms.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** The launcher activity runs its 4 s splash; the host then starts what it asked for. */
    private static HomeActivity startApp() {
        // With frames paused, the splash progress only advances as run moves the clock, so the
        // waits below are clock time rather than loop counts.
        ShadowChoreographer.setPaused(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        run(2000);
        // At 2000 ms the splash is midway and must not have finished yet.
        assertFalse(start.isFinishing());
        run(2100);
        // After a further 2112 ms (132 steps), about 4.1 s in all, the bar has reached its end and
        // the activity is finishing.
        assertEquals(100, start.progressBar.getProgress());
        assertTrue(start.isFinishing());
        // Robolectric records the start request without launching it, so Home is built by hand
        // from that intent, keeping any extras the splash put in.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // 112 ms lets Home's first posted work run before the tests read its views.
        run(100);
        return home;
    }

    @Test
    public void startOpensHomeWithItsSlideHintAndBackTwiceExits() {
        HomeActivity home = startApp();
        // This test grants no storage permission, and Home shows its no-permission layout for
        // junk.
        assertEquals(View.VISIBLE, home.junkNoPermissionLayout.getVisibility());
        assertTrue(home.ramText.getText().toString().startsWith(home.getString(R.string.ram)));

        // The lock card is cut off, so the slide hint shows until the panel is expanded.
        run(1100);
        // Roughly 1.1 s after Home opens, the slide icon is visible.
        assertEquals(View.VISIBLE, home.slipperyIcon.getVisibility());
        home.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // 40 steps of 16 ms give the panel about 640 ms to reach the expanded state.
        for (int i = 0; i < 40; i++) {
            // Drawing a frame moves the panel (no frame is drawn in this graphics mode).
            home.slidingPanel.computeScroll();
            run(16);
        }
        assertEquals(View.GONE, home.slipperyIcon.getVisibility());
        // Expanding the panel stores false under the first-slide key, so a read with default true
        // returns false.
        assertFalse(MmkvStore.getBoolean(HomeActivity.PREF_FIRST_SLIPPERY, true));

        home.onBackPressed();
        // Runs what the first press posted; Home must still be open afterwards.
        idle();
        assertFalse(home.isFinishing());
        // A second press right after the first finishes Home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void cardsAndDrawerOpenTheirScreens() {
        HomeActivity home = startApp();
        // The two arrays are parallel: clicking ids[i] must start screens[i], so a new entry goes
        // into both arrays at the same index.
        int[] ids = {R.id.home_power_layout, R.id.home_boost_layout, R.id.home_cpu_layout,
                R.id.home_nc_layout, R.id.home_app_layout, R.id.home_lock_layout, R.id.home_clean,
                R.id.home_start_app_language_tv, R.id.home_start_app_privacy_tv};
        Class<?>[] screens = {KeepPowerActivity.class, QuickenActivity.class, CuCoActivity.class,
                NotificationActivity.class, AppManagerActivity.class, LockGuideActivity.class,
                RuCerActivity.class, LanguageActivity.class, PrivacyWebActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            idle();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // The score entry opens a dialog fragment rather than an activity; run(100) lets the
        // fragment transaction commit before isAdded is checked.
        home.findViewById(R.id.home_start_app_score_tv).performClick();
        run(100);
        assertTrue(home.scoreDialog.isAdded());
    }

    @Test
    public void storageFiguresAreTheDevicesUsedAndTotal() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before startApp, so Home already holds the permission when it is created.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A clean within the last 5 minutes makes Home show the storage figures (code 3).
        MmkvStore.setLong("cl_ti_d", System.currentTimeMillis());
        String data = Environment.getDataDirectory().getPath();
        // Registers 1,000,000 blocks in all for the data directory, with 250,000 free and 250,000
        // available, so 750,000 blocks, 75 percent, count as used.
        ShadowStatFs.registerStats(data, 1000000, 250000, 250000);
        long total = 1000000L * ShadowStatFs.BLOCK_SIZE;
        long used = 750000L * ShadowStatFs.BLOCK_SIZE;

        HomeActivity home = startApp();
        // Home must show used and total bytes through the same formatSize call, joined by " / ".
        assertEquals(SystemUtils.formatSize(used) + " / " + SystemUtils.formatSize(total),
                home.junkSizeText.getText().toString());
        // 750,000 out of 1,000,000 gives a progress of 75.
        assertEquals(75, home.junkBar.getProgress());
        // laid out after the progress was set, the bar fills three quarters of its width
        View root = home.getWindow().getDecorView();
        // An exact 1080 by 2340 pixel pass gives junkBar a real width to measure against; the 0.5
        // tolerance allows for pixel rounding.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        assertEquals(home.junkBar.getWidth() * 0.75f, home.junkBar.progressRect.width(), 0.5f);
    }

    @Test
    public void lockCardCountsEveryLockedApp() {
        // A default-whitelist app that is not locked sorts before the locked app.
        launcherApp("com.whatsapp");
        // Both packages are registered as launcher apps, but only com.example.notes is stored in
        // lock_string, so the expected count is 1.
        launcherApp("com.example.notes");
        MmkvStore.setString("lock_string", "com.example.notes");

        HomeActivity home = startApp();
        // The lock text is filled some time after Home opens. The loop polls up to 100 times, each
        // run(50) being 4 steps or 64 ms, so it waits at most about 6.4 s and stops as soon as
        // text appears.
        for (int i = 0; i < 100 && home.lockText.getText().length() == 0; i++) {
            run(50);
        }
        assertEquals(home.getString(R.string.home_lock_content, 1), home.lockText.getText().toString());
    }

    /**
     * Adds a ResolveInfo answering the MAIN and LAUNCHER intent, so package-manager queries for
     * launcher activities list this package with an activity named after it plus ".Main".
     */
    private static void launcherApp(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }
}
