/*
 * Tests the phone-boost flow under two shadows: one records every killed package, and the other
 * keeps endless animations endless. setUp pauses frames, clears the static kill list and installs
 * twelve fake user apps. The first test leaves one app and expects the running-app scan to be
 * empty. The second test opens the boost screen from Home, reopening it until a scan finds apps.
 * It then checks that the kills match the scan and that the progress count matches the number
 * found. Last, it checks that the result screen opens with type 2, a size, and the run flag set.
 */
package app.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.uigooki.junk.cleaner.mobile.fast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.clean.util.SystemUtils;
import app.quick.data.ScanResult;
import app.tallarix.AppFlow;
import app.tallarix.EndlessAnimations;
import app.tallarix.KillRecorder;
import clean.phone.titusclean.application.function.quick.QuickenActivity;
import clean.phone.titusclean.application.function.result.ResultActivity;
import clean.phone.titusclean.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KillRecorder.class, EndlessAnimations.class})
public class PhoneBoostTest {

    @Before
    public void setUp() {
        // Frames must be paused before any activity is built, so animations advance only through
        // AppFlow.advance or waitFor.
        AppFlow.pauseFrames();
        // killed is static and survives between tests, so each test starts from an empty list.
        KillRecorder.killed.clear();
        // Installs com.example.app0 through com.example.app11.
        for (int i = 0; i < 12; i++) {
            AppFlow.install("com.example.app" + i, "App " + i);
        }
    }

    @Test
    public void withOneUserAppTheScanFindsNone() {
        // Starting at 1 leaves com.example.app0 as the only installed user app.
        for (int i = 1; i < 12; i++) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.app" + i);
        }
        assertTrue(SystemUtils.getRunningAppList().isEmpty());
    }

    @Test
    public void boostKillsTheAppsItFoundAndOpensTheResult() {
        HomeActivity home = AppFlow.openHome();
        QuickenActivity boost = null;
        // on API 26+ the scan picks a random number (0 to n-2) of the user apps: open it again while it finds none
        for (int attempt = 0; attempt < 6 && (boost == null || boost.processes.isEmpty()); attempt++) {
            KillRecorder.killed.clear();
            // the started activities are one list for the whole app: drop the last try's result
            shadowOf(home).clearNextStartedActivities();
            QuickenActivity activity = AppFlow.openFromHome(home, R.id.home_boost_layout, QuickenActivity.class);
            // The wait ends when the clean container shows or when the screen has already started
            // another activity, whichever comes first.
            AppFlow.waitFor(() -> activity.cleanContainer.getVisibility() == View.VISIBLE
                    || shadowOf(activity).peekNextStartedActivity() != null);
            boost = activity;
        }
        // If all six tries found nothing, the test fails here.
        assertFalse(boost.processes.isEmpty());
        List<String> found = new ArrayList<>();
        for (ScanResult result : boost.processes) {
            found.add(result.text);
        }
        // List equality also compares order, so packages must be killed in the same order the scan
        // listed them.
        assertEquals(found, KillRecorder.killed);
        assertEquals(boost.getString(R.string.boosting), boost.statusText.getText().toString());

        // fewer than 15 apps: the count shown is the number found, one step each 500 ms
        int total = QuickenActivity.getProgress(boost);
        assertEquals(found.size(), total);
        // For 5 apps this advances 2600 ms, which is 163 steps of 16 ms, just past the fifth 500
        // ms step.
        AppFlow.advance(500L * total + 100);
        // For 5 apps the expected text is "5/5".
        assertEquals(total + "/" + total, boost.progressText.getText().toString());

        // one more tick starts the ufo's 1 s exit, whose end opens the result
        Intent result = AppFlow.waitForStart(boost);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra(ResultActivity.typeKey, -1));
        // The size must be exactly three digits followed by MB, such as "512MB".
        assertTrue(result.getStringExtra(ResultActivity.sizeKey).matches("\\d{3}MB"));
        assertTrue(result.getBooleanExtra(ResultActivity.isRunKey, false));
        assertTrue(boost.isFinishing());
    }
}
