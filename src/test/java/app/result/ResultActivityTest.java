/*
 * Tests the result screen that follows each feature. open builds its intent from a type, a size
 * string, an optional run flag and the raw "is_back_home" flag. One test checks each type's title
 * and size-formatted message, plus the text shown when nothing ran. Another checks the CPU gauge,
 * its countdown and the temperature stored in MmkvStore. A third checks that touches on the scroll
 * area are swallowed until the content animation has shown the content, and that Back starts Home
 * when the back-home flag is set. Tests that time animations pause the Choreographer before open
 * and step the clock with frames.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.util2.MmkvStore;
import clean.phone.titusclean.application.function.result.ResultActivity;
import clean.phone.titusclean.home.HomeActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private static ResultActivity open(int type, String size, Boolean isRun, boolean backHome) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra(ResultActivity.typeKey, type);
        intent.putExtra(ResultActivity.sizeKey, size);
        // A null isRun puts no extra at all, so the screen falls back to its own default for a
        // missing key; type 4 uses this path.
        if (isRun != null) {
            intent.putExtra(ResultActivity.isRunKey, isRun.booleanValue());
        }
        // The back-home flag is put under its literal key, as no constant is used for it here.
        intent.putExtra("is_back_home", backHome);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /** Moves the clock frame by frame; with the Choreographer paused each step draws one frame. */
    private static void frames(long ms) {
        // frames(900) runs 57 steps of 16 ms, which is 912 ms of clock.
        for (long t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTypeShowsItsTitleAndMessageWithTheGivenSize() {
        // Array index equals type: 0 junk, 1 battery, 2 booster, 3 CPU, 4 notifications.
        int[] titles = {R.string.JUNK_CLEAN, R.string.battery_saver_caps, R.string.phone_booster_caps,
                R.string.CPU_Cooler, R.string.notification_title_tv_str};
        int[] messages = {R.string.result_jc_msg, R.string.result_bs_msg, R.string.result_booster_msg,
                R.string.result_cpu_msg, R.string.result_nc_msg};
        String[] sizes = {"120MB", "6", "512MB", "45", "3"};
        for (int type = 0; type < 5; type++) {
            ResultActivity activity = open(type, sizes[type], type == 4 ? null : Boolean.TRUE, false);
            assertEquals(activity.getString(titles[type]), text(activity, R.id.head_left_tv));
            // For CPU the message is formatted with the screen's own cooledDegrees, not with the
            // "45" passed in.
            String given = type == 3 ? String.valueOf(activity.cooledDegrees) : sizes[type];
            assertEquals(activity.getString(messages[type], given), text(activity, R.id.result_msg));
        }
        // With the run flag false, type 0 shows the no-run string, which takes no size argument.
        ResultActivity nothingCleaned = open(0, "0B", false, false);
        assertEquals(nothingCleaned.getString(R.string.result_jc_no_run), text(nothingCleaned, R.id.result_msg));
    }

    @Test
    public void cpuResultShowsGaugeCountsDownAndStoresCooledTemperature() {
        ShadowChoreographer.setPaused(true);
        ResultActivity activity = open(3, "45", true, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_template).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.result_tick).getVisibility());
        // cpuTime must be 20 to 24 seconds.
        assertTrue(activity.cpuTime >= 20 && activity.cpuTime < 25);
        // The stored value is the given temperature minus the degrees cooled; with 5 degrees
        // cooled it would be 40.
        assertEquals(45 - activity.cooledDegrees, MmkvStore.getInt(ResultActivity.lastCpuTemplateKey, 0));

        frames(900);
        // 912 ms after opening, the countdown animator is expected to be running.
        assertTrue(activity.countdownAnimator.isRunning());
        assertTrue(text(activity, R.id.result_title).matches("Cooling down… \\d+ s"));
        // The clock is moved past the full countdown; with cpuTime 22 that is 22100 ms.
        frames(activity.cpuTime * 1000L + 100);
        assertEquals(activity.getString(R.string.result_cpu_finish), text(activity, R.id.result_title));
    }

    @Test
    public void contentScrollsOnlyAfterItsAnimationAndBackFollowsIsBackHome() {
        // Animation frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Type 2 with back-home true, so Back is expected to start HomeActivity.
        ResultActivity activity = open(2, "400MB", true, true);
        View scroll = activity.findViewById(R.id.result_scroll);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Returning true means the touch is consumed, so scrolling is blocked while the content
        // animates in.
        assertTrue(shadowOf(scroll).getOnTouchListener().onTouch(scroll, down));
        frames(900);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_content).getVisibility());
        // The same touch is now not consumed, so it reaches the scroll view.
        assertFalse(shadowOf(scroll).getOnTouchListener().onTouch(scroll, down));

        activity.findViewById(R.id.head_back).performClick();
        // Runs anything the back click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
