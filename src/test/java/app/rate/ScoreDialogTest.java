/*
 * Tests the rating dialog that a Home click opens. Frames are paused, so its looping star demo
 * advances only as idleFor moves the clock. A two-star tap is expected to close the dialog and
 * start ScoreActivity with two stars selected, and that page's feedback button shows a toast and
 * finishes. A five-star tap is expected to start a VIEW intent for a store details URI built from
 * this package name.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.language.AppStart;
import clean.phone.titusclean.application.function.rate.ScoreActivity;
import clean.phone.titusclean.home.HomeActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

@RunWith(RobolectricTestRunner.class)
public class ScoreDialogTest {

    /**
     * The demo loops for ever while the dialog shows, so frames run only as the clock is moved:
     * one frame per step.
     */
    private static void idleFor(long ms) {
        // Each step is 16 ms, so idleFor(100) runs seven steps (t = 0 to 96), or 112 ms of clock.
        for (long t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static View openDialog(HomeActivity home) {
        // Pausing before the click keeps the demo from running ahead while the dialog is added.
        ShadowChoreographer.setPaused(true);
        home.findViewById(R.id.home_start_app_score_tv).performClick();
        idleFor(100);
        // The dialog fragment must be attached before its view can be returned.
        assertTrue(home.scoreDialog.isAdded());
        return home.scoreDialog.getView();
    }

    @Test
    public void starTwoOpensFeedbackPageWithTwoStars() {
        HomeActivity home = AppStart.openHome();
        View dialog = openDialog(home);
        // The demo selects the stars one after another.
        idleFor(1000);
        // After a second of demo, at least the first star is expected to be selected.
        assertTrue(dialog.findViewById(R.id.score_star_img_1).isSelected());

        dialog.findViewById(R.id.score_star_img_2).performClick();
        idleFor(100);
        // Tapping a low star is expected to dismiss the dialog.
        assertFalse(home.scoreDialog.isAdded());
        // getNextStartedActivity consumes the intent, so it is read once only.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the dialog's intent carries the chosen star count into the page.
        ScoreActivity page = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        assertTrue(page.findViewById(R.id.score_star_img_1).isSelected());
        assertTrue(page.findViewById(R.id.score_star_img_2).isSelected());
        assertFalse(page.findViewById(R.id.score_star_img_3).isSelected());
        assertFalse(page.findViewById(R.id.score_star_img_4).isSelected());
        page.findViewById(R.id.score_feed_back_bot_btn).performClick();
        idleFor(100);
        // The toast uses a custom view, so its text is read from toast_tv, not from the shadow's
        // plain text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        assertEquals(page.getString(R.string.score_feed_back_btn_toast_str_str), toast.getText().toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void starFiveSendsStoreIntentForThisPackage() {
        HomeActivity home = AppStart.openHome();
        openDialog(home).findViewById(R.id.score_star_img_5).performClick();
        idleFor(100);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The URI follows the running package name, so it holds under any application id.
        assertEquals("market://details?id=" + home.getPackageName(), intent.getDataString());
        // The intent names a component in one fixed package, so it opens that app and not a
        // chooser.
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
    }
}
