/*
 * Robolectric tests for the app manager screen, run against three fake packages with known labels,
 * versions and code sizes. Most tests open the screen through Home's app card, wait until loading
 * fills both tab fragments, then drive clicks, text input and removal broadcasts, and check the
 * lists, counts and started intents. The `activity` field holds the screen for row() and labels()
 * to read. The helpers sleep in real time between main-looper runs so that loading off the looper
 * can finish.
 */
package app.junk.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.junk.apps.adapter.AppListAdapter;
import app.junk.apps.model.AppInfo;
import app.junk.apps.task.DetailsFragmentBase;
import app.junk.apps.task.PackageRemovedReceiver;
import app.junk.apps.task.UninstallReceiver;
import app.size.stats.AppComparator;
import app.permission.UsageAccess;
import clean.phone.titusclean.application.function.appManager.AppManagerActivity;
import clean.phone.titusclean.application.function.appManager.PermissionAc;
import clean.phone.titusclean.home.HomeActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * All three names start with "com.example.", which labels() uses to leave out packages the
     * test did not install.
     */
    private static final String ZEBRA = "com.example.zebra";
    private static final String APPLE = "com.example.apple";
    private static final String WEIXIN = "com.example.weixin";

    /**
     * Set by open(), or directly by a test that builds the screen itself; row() lays out this
     * activity's window.
     */
    private AppManagerActivity activity;

    @Before
    public void setUp() {
        // Code sizes are 3 << 20 = 3 MiB, 1 << 20 = 1 MiB and 2 << 20 = 2 MiB, so the size order
        // is Zebra, 微信, apple. The labels mix case and script to test the name order.
        install(ZEBRA, "Zebra", "1.0", 3 << 20);
        install(APPLE, "apple", "2.3.4", 1 << 20);
        install(WEIXIN, "微信", "8.0", 2 << 20);
    }

    /** Taps Home's app card, starts the screen it asks for and waits for both lists. */
    private ActivityController<AppManagerActivity> open() {
        ActivityController<AppManagerActivity> controller = openFromHome();
        activity = controller.get();
        // Both adapters exist only once loading is done; waitFor fails the test if they never
        // appear.
        waitFor(() -> activity.sizeFragment.adapter != null && activity.nameFragment.adapter != null);
        return controller;
    }

    private static ActivityController<AppManagerActivity> openFromHome() {
        // Home is fully set up and its app card tapped, which can start more than one activity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_app_layout).performClick();
        Intent intent;
        // Started intents are popped until one targets AppManagerActivity, so other starts from
        // Home are skipped.
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (!AppManagerActivity.class.getName().equals(intent.getComponent().getClassName()));
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // drops the start records Home left, so each test sees only its own
        }
        // The intent Home built is reused, so the screen starts with whatever extras Home put on
        // it.
        return Robolectric.buildActivity(AppManagerActivity.class, intent).setup();
    }

    @Test
    public void bothTabsListTheInstalledApps() {
        open();
        // Compared as sets: this test checks membership only, and the size order is checked
        // separately.
        assertEquals(new HashSet<>(Arrays.asList("Zebra", "apple", "微信")),
                new HashSet<>(labels(activity.sizeFragment.allApps)));
        activity.checkName.performClick();
        // Runs the work the tab click queued on the main looper before currentPage and the check
        // states are read.
        idle();
        assertTrue(activity.currentPage == activity.nameFragment);
        assertTrue(activity.checkName.isChecked() && !activity.checkSize.isChecked());
        // pinyin first letters: apple A, 微信 W (weixin), Zebra Z
        assertEquals(Arrays.asList("apple", "微信", "Zebra"), labels(activity.nameFragment.allApps));
        // The count uses the full allApps size, not the three filtered labels, since the list can
        // also hold other packages.
        assertEquals(activity.getString(R.string.app_count, activity.nameFragment.allApps.size()),
                activity.appCountText.getText().toString());
    }

    @Test
    public void sizeTabShowsEachSizeLargestFirst() {
        open();
        // Order is read only after sortDone, so the list is not checked in its loading order.
        waitFor(() -> activity.sizeFragment.sortDone);
        // Largest first by codeBytes: 3 MiB, 2 MiB, then 1 MiB.
        assertEquals(Arrays.asList("Zebra", "微信", "apple"), labels(activity.sizeFragment.allApps));
        TextView size = row(activity.sizeFragment, WEIXIN).findViewById(R.id.tv_app_size);
        // 2 << 20 bytes is shown with one decimal as "2.0MB".
        assertEquals("2.0MB", size.getText().toString());
    }

    @Test
    public void usageAccessPromptLeadsToSettingsAndSizesFollowTheGrant() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        int uid = app.getApplicationInfo().uid;
        // Denies usage stats to the app's own uid, so the screen shows the permission layout and
        // leaves the sizes blank.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        // started directly: the watcher's 50 ms sleeps move Robolectric's clock on so fast that
        // Home's endless animations would never catch up
        ActivityController<AppManagerActivity> controller =
                Robolectric.buildActivity(AppManagerActivity.class).setup();
        activity = controller.get();
        // Only the size tab is awaited, because this test checks that tab alone.
        waitFor(() -> activity.sizeFragment.adapter != null);
        assertEquals(View.VISIBLE, activity.permissionLayout.getVisibility());
        // With access denied, a row's sizeText is the empty string.
        assertEquals("", activity.sizeFragment.allApps.get(0).sizeText);

        activity.goPermissionImage.performClick();
        // The prompt goes through startActivityForResult; PermissionAc then opens the system
        // usage-access settings.
        Intent toPrompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        PermissionAc prompt = Robolectric.buildActivity(PermissionAc.class, toPrompt).setup().get();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS",
                shadowOf(prompt).getNextStartedActivityForResult().intent.getAction());

        // the user grants access: the watcher brings the prompt back, which then closes
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // The watcher runs on a static thread; joining it for up to 10 s lets it see the new mode
        // and finish.
        UsageAccess.watcherThread.join(10000);
        assertFalse(PermissionAc.checkingPermission);
        // After the grant, PermissionAc is started again from the screen with a plain
        // startActivity, and that new instance finishes at once.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionAc.class.getName(), back.getComponent().getClassName());
        prompt = Robolectric.buildActivity(PermissionAc.class, back).setup().get();
        assertTrue(prompt.isFinishing());

        // Pausing and resuming makes the screen check the permission again: the layout hides and
        // the sizes load, giving the size order.
        controller.pause().resume();
        assertEquals(View.GONE, activity.permissionLayout.getVisibility());
        waitFor(() -> activity.sizeFragment.sortDone);
        assertEquals(Arrays.asList("Zebra", "微信", "apple"), labels(activity.sizeFragment.allApps));
    }

    @Test
    public void searchFiltersTheListAndClearingRestoresIt() {
        open();
        // Setting text starts a search; its searching flag clears when matches are ready.
        activity.searchEditText.setText("Zeb");
        waitFor(() -> !activity.sizeFragment.searching.get());
        // Only the adapter's items are filtered; allApps keeps every app, and the summary layout
        // is invisible while filtering.
        assertEquals(Arrays.asList("Zebra"), labels(activity.sizeFragment.adapter.items));
        assertEquals(View.INVISIBLE, activity.appsInfoLayout.getVisibility());

        // Checked with no wait, so an empty query restores the full list at once.
        activity.searchEditText.setText("");
        assertEquals(labels(activity.sizeFragment.allApps), labels(activity.sizeFragment.adapter.items));
        assertEquals(View.VISIBLE, activity.appsInfoLayout.getVisibility());
    }

    @Test
    public void batchUninstallAsksToDeleteEachCheckedApp() {
        open();
        // Zebra and 微信 are checked through their row check boxes, which shows the check bar with a
        // count of 2.
        row(activity.sizeFragment, ZEBRA).findViewById(R.id.check_box).performClick();
        row(activity.sizeFragment, WEIXIN).findViewById(R.id.check_box).performClick();
        assertEquals(View.VISIBLE, activity.checkLayout.getVisibility());
        assertEquals(activity.getString(R.string.check_app_count, 2), activity.checkCountText.getText().toString());

        // One ACTION_DELETE request per checked app, in list order: Zebra, then 微信. The test
        // returns RESULT_OK before taking the next request and expects none after the second.
        activity.sizeFragment.uninstallButton.performClick();
        Intent first = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertDelete(ZEBRA, first);
        shadowOf(activity).receiveResult(first, Activity.RESULT_OK, null);
        Intent second = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertDelete(WEIXIN, second);
        shadowOf(activity).receiveResult(second, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void selectAllCountsEveryAppInBothTabs() {
        open();
        // Checking Zebra, selecting all, then unchecking Zebra leaves all − 1: with only the three
        // test apps, "2".
        row(activity.sizeFragment, ZEBRA).findViewById(R.id.check_box).performClick();
        activity.checkAllText.performClick();
        int all = activity.sizeFragment.allApps.size();
        row(activity.sizeFragment, ZEBRA).findViewById(R.id.check_box).performClick();
        assertEquals(activity.getString(R.string.check_app_count, all - 1), activity.checkCountText.getText().toString());
        // One app still checked is enough to keep uninstall enabled.
        assertTrue(activity.sizeFragment.uninstallButton.isEnabled());

        // On the name tab, select-all counts that tab's own list.
        activity.checkName.performClick();
        idle();
        activity.checkAllText.performClick();
        assertEquals(activity.getString(R.string.check_app_count, activity.nameFragment.allApps.size()),
                activity.checkCountText.getText().toString());
    }

    @Test
    public void removalBroadcastDropsTheAppFromBothTabs() {
        open();
        int before = activity.sizeFragment.allApps.size();
        row(activity.sizeFragment, ZEBRA).findViewById(R.id.check_box).performClick();
        // The package is removed from the shadow package manager before the broadcast, so a reload
        // would not find it either.
        shadowOf(activity.getPackageManager()).deletePackage(APPLE);
        // The data URI "package:com.example.apple" names the removed app.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:" + APPLE)));
        idle();
        assertFalse(labels(activity.sizeFragment.allApps).contains("apple"));
        assertFalse(labels(activity.nameFragment.allApps).contains("apple"));
        // `before` includes any packages besides the test's, so the item count and the count text
        // both drop by exactly one.
        assertEquals(before - 1, activity.sizeFragment.adapter.getItemCount());
        assertEquals(activity.getString(R.string.app_count, before - 1), activity.appCountText.getText().toString());

        // the removed app was not checked: the one checked still counts and enables the uninstall
        assertTrue(activity.sizeFragment.uninstallButton.isEnabled());
        assertEquals(View.VISIBLE, activity.checkLayout.getVisibility());
        assertEquals(activity.getString(R.string.check_app_count, 1), activity.checkCountText.getText().toString());
    }

    @Test
    public void removingAnAppKeepsTheOneWhoseNameBeginsItsName() {
        // "com.example.apple.pie" begins with "com.example.apple"; at 1 << 19 = 512 KiB it is the
        // smallest. Removing it must leave apple in place, so matching by prefix alone would fail
        // here.
        install(APPLE + ".pie", "pie", "1.0", 1 << 19);
        open();
        waitFor(() -> activity.sizeFragment.sortDone);
        shadowOf(activity.getPackageManager()).deletePackage(APPLE + ".pie");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:" + APPLE + ".pie")));
        idle();
        // Both tabs keep the three original apps in their original orders.
        assertEquals(Arrays.asList("Zebra", "微信", "apple"), labels(activity.sizeFragment.allApps));
        assertEquals(Arrays.asList("apple", "微信", "Zebra"), labels(activity.nameFragment.allApps));
    }

    @Test
    public void closingTheScreenUnregistersBothRemovalReceivers() {
        // The whole lifecycle runs to destroy before the application's registered receivers are
        // inspected.
        open().pause().stop().destroy();
        // No receiver left registered may be of either removal receiver type.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver instanceof UninstallReceiver
                    || wrapper.broadcastReceiver instanceof PackageRemovedReceiver);
        }
    }

    @Test
    public void appsWhoseNamesStartAlikeWithNoLetterCompareEqual() {
        // Only sortKey is set; two equal "#" keys must compare as 0.
        AppInfo first = new AppInfo();
        first.sortKey = "#";
        AppInfo second = new AppInfo();
        second.sortKey = "#";
        assertEquals(0, new AppComparator().compare(first, second));
    }

    @Test
    public void detailsPanelShowsTheAppAndUninstallsIt() {
        open();
        // Tapping apple's click_layout opens the details panel, filled with the version, package
        // name and label given to install().
        row(activity.sizeFragment, APPLE).findViewById(R.id.click_layout).performClick();
        assertEquals(View.VISIBLE, activity.detailsPanel.getVisibility());
        assertEquals("2.3.4", activity.versionText.getText().toString());
        assertEquals(APPLE, activity.packageNameText.getText().toString());
        assertEquals("apple", activity.appNameText.getText().toString());

        // The details button opens the system app-details settings with the package as the URI's
        // scheme-specific part.
        activity.detailsButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(APPLE, settings.getData().getSchemeSpecificPart());

        activity.uninstallButton.performClick();
        // The panel's uninstall starts a delete request for the same app.
        assertDelete(APPLE, shadowOf(activity).getNextStartedActivityForResult().intent);
    }

    /**
     * Expects ACTION_DELETE with data "package:" plus the name, for example
     * "package:com.example.zebra".
     */
    private static void assertDelete(String pkg, Intent intent) {
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:" + pkg, intent.getDataString());
    }

    /**
     * Registers the package with its version and a nonLocalizedLabel used as the label, plus
     * StorageStats on the default volume for the current user; the size tab reads its codeBytes.
     */
    private static void install(String pkg, String label, String version, long codeBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.codeBytes = codeBytes;
        shadowOf(context.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    /** Labels of the test's own packages, in list order. */
    private static List<String> labels(List<AppInfo> apps) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : apps) {
            // The prefix filter drops packages the test did not install; the remaining labels keep
            // list order.
            if (app.appInfo.packageName.startsWith("com.example.")) {
                labels.add(app.label);
            }
        }
        return labels;
    }

    /** Lays the screen out and returns the list row showing the package. */
    private View row(DetailsFragmentBase page, String pkg) {
        // Measuring and laying out the whole window at 1080 × 4000 makes the RecyclerView attach
        // its rows; only attached rows are searched.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        RecyclerView list = page.rootView.findViewById(R.id.recycler_apps);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Each child is mapped to its adapter position, and the package is read from the
            // adapter's items at that position.
            int position = list.getChildAdapterPosition(child);
            if (((AppListAdapter) list.getAdapter()).items.get(position)
                    .appInfo.packageName.equals(pkg)) {
                return child;
            }
        }
        throw new AssertionError("no row for " + pkg);
    }

    private static void idle() {
        // Runs every main-looper task that is already due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds with 10 ms of real sleep each, about 5 s, so threads off the looper can
        // progress between looper runs.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last looper run and check, so a condition still unmet after all rounds fails the
        // test.
        idle();
        assertTrue(condition.getAsBoolean());
    }
}
