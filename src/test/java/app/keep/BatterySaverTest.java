/*
 * Robolectric tests of the battery-saver flow: the scan listing apps in two groups, check boxes
 * driving the stop button, the overlay-permission detour, and the accessibility service pressing
 * force stop on each app's details page until the result screen opens. setUp clears static run
 * state and installs three packages. open() pauses frames and slows animators so the scan ends on
 * the test's clock. The helpers advance the looper by set steps and sleep for real so the app's
 * threads can move on. Service tests feed hand-built node trees and window events to a service set
 * up by Robolectric.
 */
package app.keep;

import static app.tallarix.AppFlow.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uigooki.junk.cleaner.mobile.fast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.language.AppStart;
import app.manager.KeepManager;
import clean.phone.titusclean.application.function.keep.activity.EmptyActivity;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;
import clean.phone.titusclean.application.function.keep.manager.KeepService;
import clean.phone.titusclean.application.function.result.ResultActivity;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    /**
     * Used for secure settings and for sending the done broadcast.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the run's state lives in statics, which outlive a test in Robolectric's sandbox
        KeepManager.instance = null;
        // Cleared so a run left waiting by an earlier test does not carry over.
        KeepService.awaitingResult = false;
        EmptyActivity.sActive = false;
        // Installed Beta first, yet the list shows Alpha first, so the order comes from the
        // screen, not from install order.
        install("com.example.beta", "Beta");
        install("com.example.alpha", "Alpha");
        // on the default whitelist: listed, unchecked
        install("com.whatsapp", "WhatsApp");
    }

    @Test
    public void scanListsTheAppsInTwoGroups() {
        KeepPowerActivity keep = openFromHome();
        // Five rows: header, Alpha, Beta, header, then the whitelisted app; the tests below use
        // these positions 0 to 4.
        assertEquals(Arrays.asList("Apps using battery", "Alpha", "Beta", "Whitelisted apps", "WhatsApp"), rowNames(keep));
        assertEquals(View.GONE, keep.scanView.getVisibility());
    }

    @Test
    public void keepButtonFollowsTheChecks() {
        KeepPowerActivity keep = open();
        // Both apps in the first group start checked and the whitelisted one does not, giving 2.
        assertEquals("STOP 2 APPS", keep.keepButton.getText().toString());
        // unchecking the group unchecks its children
        row(keep, 0).findViewById(R.id.item_keep_parent_check).performClick();
        idle();
        assertEquals("STOP 0 APPS", keep.keepButton.getText().toString());
        assertFalse(keep.keepButton.isEnabled());
        // Position 4 is the whitelisted app; tapping its row checks it, giving 1.
        row(keep, 4).performClick();
        idle();
        assertEquals("STOP 1 APPS", keep.keepButton.getText().toString());
        assertTrue(keep.keepButton.isEnabled());
        // its only child checked, the second group shows as all checked
        assertEquals(2, keep.adapter.items.get(3).type);
        // collapsing a group hides its children
        row(keep, 0).performClick();
        idle();
        // After the first header is tapped, Alpha and Beta are gone while the second group stays
        // open.
        assertEquals(Arrays.asList("Apps using battery", "Whitelisted apps", "WhatsApp"), rowNames(keep));
    }

    @Test
    public void withoutOverlayPermissionTheSettingsPageOpensAndTheUserIsPulledBack() {
        // Without overlay permission, the stop button starts EmptyActivity with type 1, which
        // opens the overlay settings for a result.
        ShadowSettings.setCanDrawOverlays(false);
        KeepPowerActivity keep = open();
        keep.keepButton.performClick();
        Intent trampoline = shadowOf(keep).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), trampoline.getComponent().getClassName());
        assertEquals(1, trampoline.getIntExtra("type", 0));
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class, trampoline).setup().get();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(empty).getNextStartedActivityForResult().intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // EmptyActivity is started again only after the grant is noticed, so its start is polled
        // for.
        Intent back = waitForStart(keep, EmptyActivity.class);
        // This second start carries is_finish, clears sActive, and the new instance finishes
        // itself at once.
        assertTrue(back.getBooleanExtra("is_finish", false));
        assertFalse(EmptyActivity.sActive);
        assertTrue(Robolectric.buildActivity(EmptyActivity.class, back).setup().get().isFinishing());
    }

    @Test
    public void serviceForceStopsEachAppAndTheCoverMovesOn() {
        // Permission and service are set up before the screen opens, so the stop button goes
        // straight to the first app.
        KeepService service = grantAndStartService();
        KeepPowerActivity keep = open();
        keep.keepButton.performClick();
        idle();
        // The first checked app in list order, Alpha, gets the first details page, and the service
        // is marked as waiting.
        assertEquals("package:com.example.alpha", nextDetailsPage(keep));
        assertTrue(KeepService.awaitingResult);

        // The window holds the app's name and a "Force stop" node; the service must click that
        // node exactly once.
        AccessibilityNodeInfo forceStop = node("Force stop", null);
        shadowOf(service).setRootInActiveWindow(tree(node("Alpha", null), forceStop));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(forceStop).getPerformedActions());

        // The confirm dialog is answered through the node with id android:id/button1, not button2.
        AccessibilityNodeInfo ok = node("OK", "android:id/button1");
        shadowOf(service).setRootInActiveWindow(tree(node("Cancel", "android:id/button2"), ok));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
        idle();
        // Once confirmed, Alpha leaves the float window's list, leaving Beta.
        assertEquals(1, keep.floatWindow.items.size());
        assertEquals("com.example.beta", keep.floatWindow.items.get(0).getPkgName());

        // Beta's page comes after a delay, so its start is polled for.
        waitFor(() -> shadowOf(keep).peekNextStartedActivityForResult() != null);
        assertEquals("package:com.example.beta", nextDetailsPage(keep));
        // one move on per app done
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // A further second of clock starts no extra page, and the cover has moved on just once.
        assertNull(shadowOf(keep).peekNextStartedActivityForResult());
        assertEquals(1, keep.floatWindow.animCount);
    }

    @Test
    public void afterTheLastAppTheResultOpensWithTheCountAndTheServiceIsDisarmed() {
        KeepService service = grantAndStartService();
        KeepPowerActivity keep = open();
        // only Alpha stays checked
        row(keep, 2).performClick();
        idle();
        keep.keepButton.performClick();
        idle();
        assertEquals("package:com.example.alpha", nextDetailsPage(keep));
        // no force-stop page answers: the 6 s timeout ends the app
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        Intent result = waitForStart(keep, ResultActivity.class);
        // The result gets type 1, the count of stopped apps as the string "1", and the run flag;
        // the screen closes.
        assertEquals(1, result.getIntExtra(ResultActivity.typeKey, -1));
        assertEquals("1", result.getStringExtra(ResultActivity.sizeKey));
        assertTrue(result.getBooleanExtra(ResultActivity.isRunKey, false));
        assertTrue(keep.isFinishing());

        // a details page the user opens afterwards is left alone, and a late done broadcast ends nothing
        AccessibilityNodeInfo forceStop = node("Force stop", null);
        shadowOf(service).setRootInActiveWindow(tree(node("Gamma", null), forceStop));
        // The run is over, so the service leaves this new page's force-stop node untouched.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertTrue(shadowOf(forceStop).getPerformedActions().isEmpty());
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(KeepService.ACTION_DONE).setPackage(app.getPackageName()));
        idle();
    }

    private KeepService grantAndStartService() {
        ShadowSettings.setCanDrawOverlays(true);
        // Writes the service component as "package/class" into ENABLED_ACCESSIBILITY_SERVICES so
        // the app sees it as turned on; setupService then creates the service.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + KeepService.class.getName());
        return Robolectric.setupService(KeepService.class);
    }

    private static KeepPowerActivity openFromHome() {
        // Goes through the start screen and Home's power item, and asserts that the item started
        // this screen.
        Intent intent = AppStart.clickOnHome(AppStart.openHome(), R.id.home_power_layout);
        assertEquals(KeepPowerActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Home's power card starts the screen with no extras. */
    private static KeepPowerActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), KeepPowerActivity.class));
    }

    private static KeepPowerActivity open(Intent intent) {
        // from here on, frames come only as the clock moves
        ShadowChoreographer.setPaused(true);
        // Robolectric plays the endless scan animation (2 s a pass) twice only, and the scan's
        // 3 s wait runs on the same clock: slowed down, the pass it stops on is still to come
        try {
            // setDurationScale is reached by reflection; at scale 4 one 2 s pass lasts 8 s, so the
            // 3 s wait ends during the first pass.
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 4f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        KeepPowerActivity keep = Robolectric.buildActivity(KeepPowerActivity.class, intent).setup().get();
        // Waits for the scan to build the adapter, then runs one more frame so the rows are bound.
        waitFor(() -> keep.adapter != null);
        idle();
        return keep;
    }

    private static String nextDetailsPage(KeepPowerActivity keep) {
        // Pops the next for-result start, checks it is the app-details settings, and returns its
        // data, for example "package:com.example.alpha".
        Intent details = shadowOf(keep).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        return details.getDataString();
    }

    private static AccessibilityNodeInfo node(String text, String id) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        node.setViewIdResourceName(id);
        // Nodes are enabled and clickable so the service can act on them; id may be null when the
        // service matches by text.
        node.setEnabled(true);
        node.setClickable(true);
        return node;
    }

    private static AccessibilityNodeInfo tree(AccessibilityNodeInfo... children) {
        // A fresh root with the given nodes added as its direct children through the shadow.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        for (AccessibilityNodeInfo child : children) {
            shadowOf(root).addChild(child);
        }
        return root;
    }

    private static View row(KeepPowerActivity keep, int position) {
        // Only positions that are bound have a view holder, so rows must be laid out first.
        return keep.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rowNames(KeepPowerActivity keep) {
        List<String> names = new ArrayList<>();
        RecyclerView list = keep.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows carry the parent name view and app rows the child one; each row shows
            // one of the two.
            TextView name = row.findViewById(R.id.item_keep_parent_name);
            if (name == null) {
                name = row.findViewById(R.id.item_keep_child_name);
            }
            names.add(name.getText().toString());
        }
        return names;
    }

    /** Runs what is due, with a frame for the views to lay out. */
    private static void idle() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** Waits in real time (the app's threads sleep for real) while moving the looper's clock on. */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 400 rounds, each with 50 ms of real sleep and 100 ms of looper clock: about 20 s
        // of real time and 40 s of app time before "timed out".
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 400);
            sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity started with startActivity (the details pages go through startActivityForResult). */
    private static Intent waitForStart(android.app.Activity activity, Class<?> started) {
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // Starts with no component, such as settings actions, are dropped while polling; only
            // a start naming a class ends the wait.
            if (next != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return next != null && next.getComponent() != null;
        });
        // The start found is popped and must name the expected class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
