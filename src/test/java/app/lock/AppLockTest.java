/*
 * Exercises the app-lock feature through its real screens and its background watcher. The covered
 * flows are first-time setup from the home screen, PIN and pattern entry, the retry limit with its
 * timed lockout, reset through the security question, the settings toggles, the lock manager list,
 * and the overlay that covers a locked app. Shared state lives in MmkvStore keys and in static
 * singletons, so setUp clears them before each test. The helpers turn digit strings into PIN-pad
 * taps and dot lists into touch gestures. They also advance the Robolectric main looper, either at
 * once or by a given span of virtual time. Work done on background threads is waited for with a
 * polling loop on real time.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.clean.util.AppLockManager;
import app.common.util.AppStats;
import app.language.AppStart;
import app.lock.dialog.LockOverlay;
import app.lock.task.GuideSaveTask;
import app.util2.MmkvStore;
import clean.phone.titusclean.application.function.lock.activity.CheckIngActivity;
import clean.phone.titusclean.application.function.lock.activity.LockActivity;
import clean.phone.titusclean.application.function.lock.activity.LockGuideActivity;
import clean.phone.titusclean.application.function.lock.activity.LockHomeActivity;
import clean.phone.titusclean.application.function.lock.activity.LockSafeActivity;
import clean.phone.titusclean.application.function.lock.activity.LockSetActivity;
import clean.phone.titusclean.application.function.lock.view.GestureLockView;
import clean.phone.titusclean.application.function.lock.view.LockView;
import clean.phone.titusclean.application.service.MainService;
import clean.phone.titusclean.home.HomeActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Package of the one installed app that the guide ticks by default. NOTES starts unticked.
     */
    private static final String CHAT = "com.whatsapp";
    private static final String NOTES = "com.example.notes";
    /**
     * Indexed by digit value, so DIGIT_IDS[3] is the id of the "3" key; the pin helper depends on
     * this order.
     */
    private static final int[] DIGIT_IDS = {R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three,
            R.id.tv_four, R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine};

    @Before
    public void setUp() {
        // statics outlive the application of the test before
        MmkvStore.store = null;
        // Each static is reset to null, so the next access builds a fresh instance that belongs to
        // this test's Application.
        AppStats.lockController = null;
        // The watcher is interrupted before AppLockManager.instance is cleared, because afterwards
        // the reference to its thread would be lost.
        stopWatcher(); // one an earlier test started would still poll
        AppLockManager.instance = null;
        // Both apps get a launcher entry, so any code that queries for launchable apps finds
        // exactly these two, plus any a test adds.
        installLauncherApp(CHAT, "Chat");
        installLauncherApp(NOTES, "Notes");
    }

    @After
    public void stopWatcher() {
        // Both checks guard the tests that never start a watcher; observerThread is held as a
        // plain Object and cast here.
        if (AppLockManager.instance != null && AppLockManager.instance.observerThread != null) {
            ((Thread) AppLockManager.instance.observerThread).interrupt();
        }
    }

    @Test
    public void setupFromHomeStoresPinQuestionAndApps() {
        HomeActivity home = AppStart.openHome();
        Intent guideIntent = AppStart.clickOnHome(home, R.id.home_lock_layout);
        assertEquals(LockGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        LockGuideActivity guide = Robolectric.buildActivity(LockGuideActivity.class, guideIntent).setup().get();
        // The guide fills its list off the main thread and shows the RecyclerView only when the
        // list is ready.
        waitFor(() -> guide.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(2, guide.lockApps.size());
        assertEquals(1, guide.selectedCount); // the chat app is on the default list

        // Select-all ticks NOTES as well, so the button label changes from a count of 1 to 2.
        guide.allLayout.performClick();
        assertEquals(guide.getString(R.string.lock_number, 2), guide.lockButton.getText().toString());
        guide.lockButton.performClick();
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, nextStarted(guide)).setup().get();
        // The ticked packages are saved asynchronously, so the test waits until the stored comma
        // list includes NOTES.
        waitFor(() -> MmkvStore.getString("lock_string", "").contains(NOTES));

        lock.changeButton.performClick(); // to the PIN pad
        pin(lock.keyboardLayout, "1234");
        // After the first "1234" the pad asks for confirmation. Nothing is saved until the second
        // entry matches.
        assertEquals(lock.getString(R.string.confirm_password), lock.messageView.getText().toString());
        pin(lock.keyboardLayout, "1234");
        assertEquals("1234", MmkvStore.getString("lock_password", ""));

        LockSafeActivity safe = Robolectric.buildActivity(LockSafeActivity.class, nextStarted(lock)).setup().get();
        safe.chooseLayout.performClick();
        // The test fires the picker's change listener directly, moving from index 0 to 2. Saving
        // then shows question_three, the question at index 2.
        shadowOf(safe.questionDialog.picker).getOnValueChangeListener().onValueChange(safe.questionDialog.picker, 0, 2);
        safe.questionDialog.saveButton.performClick();
        assertEquals(safe.getString(R.string.question_three), safe.questionText.getText().toString());
        // The padding spaces check that the stored answer is trimmed, which the assertion below
        // shows as "Rex".
        safe.answerInput.setText(" Rex ");
        safe.okButton.performClick();
        assertEquals("Rex", MmkvStore.getString("key_locked_answer", ""));
        assertEquals(2, MmkvStore.getInt("lock_question", 0));
        assertEquals(LockHomeActivity.class.getName(), nextStarted(safe).getComponent().getClassName());
        // The result code and the next screen are read from the ShadowActivity; 111 is checked
        // exactly as set.
        assertEquals(111, shadowOf(safe).getResultCode());
    }

    @Test
    public void guideReopenedCountsEveryTickedApp() {
        // This reproduces a guide reopened after an earlier save that ticked NOTES only.
        MmkvStore.setString("lock_string", NOTES); // Lock tapped with Notes ticked, Chat not
        Intent guideIntent = AppStart.clickOnHome(AppStart.openHome(), R.id.home_lock_layout);
        LockGuideActivity guide = Robolectric.buildActivity(LockGuideActivity.class, guideIntent).setup().get();
        waitFor(() -> guide.recyclerView.getVisibility() == View.VISIBLE);
        // The count on the button comes from the stored list: 1 for NOTES alone.
        assertEquals(guide.getString(R.string.lock_number, 1), guide.lockButton.getText().toString());
        // every app unticked (select all, then clear all): saving stores an empty list
        guide.findViewById(R.id.lock_guide_all_layout).performClick();
        // The first click ticks every app and the second clears them all.
        guide.findViewById(R.id.lock_guide_all_layout).performClick();
        // The save task runs synchronously here, so the stored value can be checked at once.
        new GuideSaveTask(guide).run();
        // The default "null" differs from the expected "", so the assertion passes only if an
        // empty list was actually written.
        assertEquals("", MmkvStore.getString("lock_string", "null"));
    }

    @Test
    public void setupStoresAPatternDrawnTwiceTheSame() {
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        // The gesture grid's dot views have positions only after the layout pass this idle runs,
        // and draw() aims at those positions.
        idle();
        GestureLockView gesture = lock.lockController.gestureView;
        // Three dots are rejected with the connect-four-dots message and leave nothing pending.
        draw(gesture, 0, 1, 2);  // too short
        assertEquals(lock.getString(R.string.connect_4_dots), lock.messageView.getText().toString());
        draw(gesture, 0, 1, 2, 5);
        assertEquals(lock.getString(R.string.confirm_password), lock.messageView.getText().toString());
        // A second pattern that differs from the first clears the pending one. lock_password stays
        // empty, and the next two draws start setup afresh.
        draw(gesture, 0, 4, 8, 7); // another one: start again
        assertEquals("", MmkvStore.getString("lock_password", ""));
        draw(gesture, 0, 1, 2, 5);
        draw(gesture, 0, 1, 2, 5);
        // The pattern is stored as the list's string form, so [0, 1, 2, 5] becomes "[0, 1, 2, 5]".
        assertEquals("[0, 1, 2, 5]", MmkvStore.getString("lock_password", ""));
        assertEquals(LockSafeActivity.class.getName(), nextStarted(lock).getComponent().getClassName());
    }

    @Test
    public void verifyAcceptsTheRightPatternOnly() {
        storePassword("[0, 1, 2, 5]");
        CheckIngActivity check = Robolectric.buildActivity(CheckIngActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, check.gestureLayout.getVisibility());
        // This pattern differs from the stored one only in its last dot. The message shows two
        // retries left and no screen is started.
        draw(check.lockController.gestureView, 0, 1, 2, 4);
        assertEquals(check.getString(R.string.retry_times, 2), check.messageView.getText().toString());
        assertNull(shadowOf(check).getNextStartedActivity());
        draw(check.lockController.gestureView, 0, 1, 2, 5);
        assertEquals(LockHomeActivity.class.getName(), nextStarted(check).getComponent().getClassName());
    }

    @Test
    public void wrongPinsCountDownAndThreeDisableInputForThirtySeconds() {
        storePassword("1234");
        CheckIngActivity check = Robolectric.buildActivity(CheckIngActivity.class).setup().get();
        // Each wrong PIN lowers the remaining count by one: 3 to 2 here, then to 0 after "3333".
        pin(check.keyboardLayout, "1111");
        assertEquals(check.getString(R.string.retry_times, 2), check.messageView.getText().toString());
        pin(check.keyboardLayout, "2222");
        pin(check.keyboardLayout, "3333");
        // One second of virtual time lets the lockout start and its message show 30 seconds.
        idle(1000);
        assertFalse(check.lockController.enabled);
        assertEquals(check.getString(R.string.unlock_fail_second, 30), check.messageView.getText().toString());
        // The correct PIN is ignored while input is disabled.
        pin(check.keyboardLayout, "1234");
        assertNull(shadowOf(check).getNextStartedActivity());

        // Advancing 31 seconds of virtual time, one more than the lockout, re-enables input.
        idle(31000);
        assertTrue(check.lockController.enabled);
        pin(check.keyboardLayout, "1234");
        assertEquals(LockHomeActivity.class.getName(), nextStarted(check).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetThroughTheQuestion() {
        storePassword("1234");
        CheckIngActivity check = Robolectric.buildActivity(CheckIngActivity.class).setup().get();
        // On the verify screen this button leads to the security question. storePassword set its
        // answer to "Rex".
        check.changeButton.performClick();
        LockSafeActivity safe = Robolectric.buildActivity(LockSafeActivity.class, nextStarted(check)).setup().get();
        safe.answerInput.setText("rex");
        safe.okButton.performClick();
        // Answers are compared case-sensitively, so "rex" starts nothing.
        assertNull(shadowOf(safe).getNextStartedActivity());
        safe.answerInput.setText("Rex");
        safe.okButton.performClick();
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, nextStarted(safe)).setup().get();
        lock.changeButton.performClick();
        pin(lock.keyboardLayout, "5678");
        pin(lock.keyboardLayout, "5678");
        assertEquals("5678", MmkvStore.getString("lock_password", ""));
        // When the PIN is changed through the reset path, the lock screen finishes instead of
        // moving on to the question screen, as first-time setup does.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void settingsSwitchRelockAndHideThePattern() {
        LockSetActivity set = Robolectric.buildActivity(LockSetActivity.class).setup().get();
        // Each click flips its stored flag. The getBoolean defaults below are the opposite of the
        // expected values, so an assertion passes only if the value was written.
        set.screenLayout.performClick();
        set.visibleLayout.performClick();
        assertFalse(MmkvStore.getBoolean("lock_screen_off", true));
        assertTrue(MmkvStore.getBoolean("key_is_visible", false));
        set.passwordLayout.performClick();
        Intent change = nextStarted(set);
        // The password row opens the lock screen with type 1.
        assertEquals(1, change.getIntExtra("type", 0));
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, change).setup().get();
        // With key_is_visible on, the first dot view of the gesture grid reports secret as true.
        assertTrue(((LockView) lock.lockController.gestureView.getChildAt(0)).secret);
    }

    @Test
    public void changingTheQuestionKeepsTheOneTheWheelShows() {
        MmkvStore.setInt("lock_question", 2);
        LockSetActivity set = Robolectric.buildActivity(LockSetActivity.class).setup().get();
        set.questionLayout.performClick();
        LockSafeActivity safe = Robolectric.buildActivity(LockSafeActivity.class, nextStarted(set)).setup().get();
        safe.chooseLayout.performClick();
        // Saving without turning the wheel keeps the stored index, 2, rather than falling back to
        // 0.
        safe.questionDialog.saveButton.performClick();
        assertEquals(safe.getString(R.string.question_three), safe.questionText.getText().toString());
        safe.answerInput.setText("Rex");
        safe.okButton.performClick();
        assertEquals(2, MmkvStore.getInt("lock_question", 0));
    }

    @Test
    public void lockManagerAsksForMissingPermissionsThroughEmptyActivity() {
        // Usage access is denied, so the manager shows its permission dialog when it opens.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        LockHomeActivity home = Robolectric.buildActivity(LockHomeActivity.class).setup().get();
        assertTrue(home.permissionDialog.isShowing());
        home.permissionDialog.floatLayout.performClick();
        assertEquals(1, nextStarted(home).getIntExtra("type", 0));
        home.permissionDialog.usageLayout.performClick();
        assertTrue(home.guideDialog.isShowing()); // its animation never ends: no idling from here
        // nextStarted() is avoided from here because it idles the looper; the activity is read
        // straight from the shadow.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The class is named as a string, so it is compared by name rather than through a class
        // reference.
        assertEquals("clean.phone.titusclean.application.function.keep.activity.EmptyActivity",
                intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("type", 0));
        // The activity is finished by hand because the guide's endless animation stops it from
        // being torn down by idling.
        home.finish();
    }

    @Test
    public void lockManagerLocksATappedApp() {
        LockHomeActivity home = openLockManager();
        // Only CHAT, the default pick, is counted as locked at first.
        assertEquals(home.getString(R.string.privacy_apps_number, 1), home.titleView.getText().toString());
        // rows: "Locked apps", Chat, "Other apps", Notes
        home.recyclerView.getChildAt(3).performClick();
        assertTrue(MmkvStore.getString("lock_string", "").contains(NOTES));
        // Tapping updates both the stored list and the live AppLockManager set, which the watcher
        // reads.
        assertTrue(AppLockManager.instance.lockedApps.contains(NOTES));
        assertEquals(home.getString(R.string.privacy_apps_number, 2), home.titleView.getText().toString());
    }

    @Test
    public void unlockingAnAppKeepsTheLockOfAnotherWhoseNameContainsIt() {
        // The extra package's name contains NOTES, so removing NOTES must match whole entries in
        // the comma list.
        installLauncherApp(NOTES + "plus", "Notes Plus");
        MmkvStore.setString("lock_string", NOTES + "plus," + NOTES);
        LockHomeActivity home = openLockManager();
        // rows: "Locked apps", Notes, Notes Plus, "Other apps", Chat
        home.recyclerView.getChildAt(1).performClick();
        // Unlocking NOTES from "com.example.notesplus,com.example.notes" leaves
        // "com.example.notesplus" unchanged.
        assertEquals(NOTES + "plus", MmkvStore.getString("lock_string", ""));
    }

    /**
     * Grants both permissions so no dialog opens, and stores a PIN so the manager treats the lock
     * as set up. It then lays out the list at 480 by 1600, giving the RecyclerView child views for
     * getChildAt to return.
     */
    private static LockHomeActivity openLockManager() {
        grantPermissions();
        storePassword("1234");
        LockHomeActivity home = Robolectric.buildActivity(LockHomeActivity.class).setup().get();
        waitFor(() -> home.recyclerView.getVisibility() == View.VISIBLE);
        RecyclerView list = home.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return home;
    }

    @Test
    public void watcherCoversALockedAppAndTheRightPinUncoversIt() {
        grantPermissions();
        storePassword("1234");
        MmkvStore.setString("lock_string", CHAT);
        // Creating the service starts the watcher thread, which polls usage stats for the app in
        // the foreground.
        MainService service = Robolectric.buildService(MainService.class).create().get();
        // A time span from 0 to Long.MAX_VALUE puts the stats inside any query window the watcher
        // asks for.
        UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(CHAT).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).build();
        try {
            UsageStats.class.getDeclaredField("mLastEvent").setInt(stats, 1); // MOVE_TO_FOREGROUND
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UsageStatsManager usm = (UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        // INTERVAL_BEST is the interval key these stats are filed under in the shadow manager.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats);

        LockOverlay overlay = service.manager;
        // The overlay is shown from the watcher thread by way of the main looper, so this waits in
        // real time while idling.
        waitFor(() -> overlay.overlayView != null && overlay.overlayView.isAttachedToWindow());
        assertEquals("Chat", overlay.appName.getText().toString());
        // The overlay's PIN pad follows the same retry count as the verify screen.
        pin(overlay.patternContainer, "1111");
        assertEquals(overlay.context.getString(R.string.retry_times, 2), overlay.messageText.getText().toString());
        pin(overlay.patternContainer, "1234");
        assertFalse(overlay.overlayView.isAttachedToWindow());

        // the verify screen takes the shared controller; the next cover must get it back
        Robolectric.buildActivity(CheckIngActivity.class).setup();
        // Calling onAppLaunch directly sends a second launch of CHAT without waiting for another
        // poll.
        service.onAppLaunch(CHAT);
        idle();
        assertTrue(overlay.overlayView.isAttachedToWindow());
        pin(overlay.patternContainer, "1234");
        assertFalse(overlay.overlayView.isAttachedToWindow());
    }

    /**
     * The test registers a package with a label and one activity under a MAIN/LAUNCHER filter, so
     * launcher queries list it under that label.
     */
    private static void installLauncherApp(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        org.robolectric.shadows.ShadowPackageManager pm =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static void storePassword(String password) {
        MmkvStore.setString("lock_password", password);
        // Every stored password also gets the answer "Rex", which the question-reset test relies
        // on.
        MmkvStore.setString("key_locked_answer", "Rex");
    }

    /**
     * Overlay permission and usage access are the two grants the lock manager checks.
     */
    private static void grantPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
    }

    private static void setUsageAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Taps the digits on the PIN pad inside root. */
    private static void pin(View root, String digits) {
        for (char c : digits.toCharArray()) {
            // A character's offset from '0' is its digit, so '4' clicks DIGIT_IDS[4]; a non-digit
            // character would go out of range.
            root.findViewById(DIGIT_IDS[c - '0']).performClick();
        }
        // Runs whatever the key presses posted, such as the check after the fourth digit.
        idle();
    }

    /** Drags a finger over the dots, in order, and lifts it. */
    private static void draw(GestureLockView view, int... dots) {
        // Every event shares one down time, so together they form a single gesture.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            View dot = view.getChildAt(dots[i]);
            // The event lands at the dot's centre: a dot with left 100 and width 60 gives x = 130.
            float x = dot.getLeft() + dot.getWidth() / 2f;
            float y = dot.getTop() + dot.getHeight() / 2f;
            touch(view, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // UP is sent at the last dot's position, after its MOVE. A single-dot list sends DOWN
            // then UP.
            if (i == dots.length - 1) {
                touch(view, t, MotionEvent.ACTION_UP, x, y);
            }
        }
        idle();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events from obtain() come from a pool and are returned to it after dispatch.
        event.recycle();
    }

    private static Intent nextStarted(Activity activity) {
        // Starting an activity is often posted, so the queue is drained before the shadow is read.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // This advances the main looper's virtual clock by ms and runs everything due in that
        // span, such as the lockout timer.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(BooleanSupplier condition) {
        // The timeout is 10 seconds of wall-clock time, because the awaited work runs on real
        // threads, not on the virtual clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // The sleep gives background threads real time to progress between looper drains.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
