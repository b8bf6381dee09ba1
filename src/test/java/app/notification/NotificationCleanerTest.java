/*
 * Tests the notification cleaner across its listener service, the stored list, the summary
 * notification and the allow-list settings. The helpers post fake active notifications into the
 * Robolectric service shadow and grant listener access through the secure setting. They then wait
 * until the database row count and the number of active notifications reach the expected values.
 * Leaving the list screen's first visit is what lets the service record the notifications of apps
 * off the allow-list and cancel them. NotificationHelper's static cache and MmkvStore are reset in
 * setUp, and the service is destroyed after each test.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.HashSet;

import app.database.NotificationDatabase;
import app.language.AppStart;
import app.notification.setting.NotificationComparator;
import app.notification.setting.NotificationHelper;
import app.notification.setting.RequestGuideDialog;
import app.notification.setting.SettingItem;
import app.util2.MmkvStore;
import clean.phone.titusclean.application.function.notification.NotificationActivity;
import clean.phone.titusclean.application.function.notification.NotificationService;
import clean.phone.titusclean.application.function.notification.database.NotificationBean;
import clean.phone.titusclean.application.function.notification.NotificationSettingActivity;
import clean.phone.titusclean.application.function.result.ResultActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {

    private Application app;
    /**
     * The controller is kept so that tearDown can destroy the same service instance the tests post
     * to.
     */
    private ServiceController<NotificationService> serviceController;
    private NotificationService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive one test's Application under Robolectric.
        MmkvStore.store = null;
        // settingsInstance is one shared object, so its cache, latest notification and package
        // list are cleared in place.
        NotificationHelper helper = NotificationHelper.InstanceHolder.settingsInstance;
        helper.notificationCache.clear();
        helper.latestNotification = null;
        helper.installedPackages = null;
        // Only create() is called; tests that need the listener side call onListenerConnected
        // themselves after granting access.
        serviceController = Robolectric.buildService(NotificationService.class).create();
        service = serviceController.get();
    }

    @After
    public void tearDown() {
        serviceController.destroy();
    }

    private void grantAccess() {
        // This secure setting holds the flattened component names of enabled listeners, so writing
        // this service's name grants access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
    }

    private void post(String pkg, int id, CharSequence title, CharSequence text) {
        // Each notification gets its own request code, id, so the PendingIntents stay distinct.
        // The title travels as "from", which lets a tap be traced back to its row.
        PendingIntent open = PendingIntent.getActivity(app, id,
                new Intent(app, ResultActivity.class).putExtra("from", title), PendingIntent.FLAG_IMMUTABLE);
        shadowOf(service).addActiveNotification(pkg, id, new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text).setContentIntent(open).build());
    }

    private long storedRows() {
        // The row count is read straight from the database's DAO, independently of the screen.
        return NotificationDatabase.InstanceHolder.INSTANCE.notificationBeanDao.count();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Real time for the app's worker threads (Robolectric's SystemClock.sleep only moves its clock). */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void waitFor(long rows, int active) {
        // The loop polls for up to 500 rounds of 10 ms, about 5 seconds. It stops once both counts
        // match, and it does not fail on timeout; the caller's assertions do that.
        for (int i = 0; i < 500 && (storedRows() != rows || service.getActiveNotifications().length != active); i++) {
            sleep();
            idle();
        }
        // A final drain lets the UI take in results that arrived in the last round.
        idle();
    }

    /** The first visit seeds the allow-list; leaving it lets the service record and cancel. */
    private NotificationActivity captureTwoFromFirstVisit() {
        // Two of the three come from one package off the allow-list and are recorded. The third
        // package is allow-listed by default, so 2 rows are stored and 1 stays active.
        post("com.example.chat", 1, "Ann", "Lunch?");
        post("com.whatsapp", 2, "Bob", "Hi");
        post("com.example.chat", 3, "Cy", "Call me");
        return captureFromFirstVisit(2, 1);
    }

    private NotificationActivity captureFromFirstVisit(long rows, int active) {
        grantAccess();
        service.onListenerConnected();
        ActivityController<NotificationActivity> first = Robolectric.buildActivity(NotificationActivity.class).setup();
        idle();
        // While the first visit is open nothing is stored yet.
        assertEquals(0, storedRows());
        // The first activity is taken through its teardown, which triggers the recording that the
        // wait below expects.
        first.pause().stop().destroy();
        waitFor(rows, active);
        // A second visit shows the recorded rows.
        return Robolectric.buildActivity(NotificationActivity.class).setup().get();
    }

    private static RecyclerView laidOut(RecyclerView rcy) {
        // The RecyclerView has no child rows until it is measured and laid out; 1080 by 1920 fits
        // every list used here.
        rcy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rcy.layout(0, 0, 1080, 1920);
        return rcy;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void serviceStoresAndCancelsOnlyNotificationsOfAppsOffTheAllowList() {
        captureTwoFromFirstVisit();
        assertEquals(2, storedRows());
        assertEquals(2, NotificationHelper.InstanceHolder.settingsInstance.notificationCache.size());
        // Only the allow-listed notification is left active.
        assertEquals("com.whatsapp", service.getActiveNotifications()[0].getPackageName());
    }

    @Test
    public void titleOnlyNotificationShowsTheDefaultTextAndTheAllowListMatchesWholeNames() {
        // The allow-list entry contains the other package's name as a prefix. The test expects
        // "com.example.chat" to be captured all the same, so entries must match whole names.
        MmkvStore.setString("notification_white", "com.example.chatplus");
        post("com.example.chat", 1, "Ann", null);
        post("com.example.chatplus", 2, "Bob", "Hi");
        RecyclerView rcy = laidOut(captureFromFirstVisit(1, 1).recyclerView);
        // A notification posted with null text shows the layout's default string in its row.
        assertEquals(app.getString(R.string.notification_rcy_item_content_tv_default_str),
                text(rcy.getChildAt(0), R.id.notification_rcy_item_content_tv));
        assertEquals("com.example.chatplus", service.getActiveNotifications()[0].getPackageName());
    }

    @Test
    public void styledTitleAndTextAreStoredAsTheirText() {
        SpannableString title = new SpannableString("Ann");
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        SpannableString content = new SpannableString("Lunch?");
        // The spans prove that styled CharSequences are turned into plain strings before storage.
        content.setSpan(new StyleSpan(Typeface.ITALIC), 0, 5, 0);
        post("com.example.chat", 1, title, content);
        // Nothing here is allow-listed, so the one notification is stored and cancelled, leaving 0
        // active.
        RecyclerView rcy = laidOut(captureFromFirstVisit(1, 0).recyclerView);
        assertEquals("Ann", text(rcy.getChildAt(0), R.id.notification_rcy_item_title_tv));
        assertEquals("Lunch?", text(rcy.getChildAt(0), R.id.notification_rcy_item_content_tv));
    }

    @Test
    public void aNotificationCachedTwiceIsNotStoredAgain() {
        MmkvStore.setString("notification_white", "com.whatsapp");
        post("com.example.chat", 1, "Ann", "Lunch?");
        NotificationHelper helper = NotificationHelper.InstanceHolder.settingsInstance;
        // The test adds two identical beans with the same package, id and post time as the active
        // notification, so it already counts as cached.
        for (int i = 0; i < 2; i++) {
            NotificationBean bean = new NotificationBean();
            bean.setPackageName("com.example.chat");
            bean.setNotificationId(1);
            bean.setSendTime(service.getActiveNotifications()[0].getPostTime());
            helper.notificationCache.add(bean);
        }
        // The helper compares active notifications with the cache and returns only new ones; here
        // none is new.
        assertTrue(helper.updateNotificationBean(service.getActiveNotifications(), app).isEmpty());
    }

    @Test
    public void homeCardOpensTheListWhichShowsNotificationsRecordedWhileOpen() {
        grantAccess();
        // With this flag set, the first-visit path that seeds the allow-list is skipped, and the
        // guide and empty text show.
        MmkvStore.setBoolean("notification_is_not_first_display", true);
        Intent intent = AppStart.clickOnHome(AppStart.openHome(), R.id.home_nc_layout);
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_list_not_data_tv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_guide_include).getVisibility());

        post("com.example.chat", 7, "Dana", "See you");
        service.onListenerConnected();
        // The list already open refreshes as the service records, without being reopened.
        waitFor(1, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.notification_list_not_data_tv).getVisibility());
        RecyclerView rcy = laidOut(activity.recyclerView);
        assertEquals(1, rcy.getAdapter().getItemCount());
        assertEquals("Dana", text(rcy.getChildAt(0), R.id.notification_rcy_item_title_tv));
        assertEquals("See you", text(rcy.getChildAt(0), R.id.notification_rcy_item_content_tv));
    }

    @Test
    public void tappingARowOpensItAndRemovesItsRowAndDatabaseRow() {
        RecyclerView rcy = laidOut(captureTwoFromFirstVisit().recyclerView);
        assertEquals(2, rcy.getAdapter().getItemCount());
        String title = text(rcy.getChildAt(0), R.id.notification_rcy_item_title_tv);
        // Clicking a row sends its PendingIntent. The started activity shows up on the application
        // shadow, not on the activity's.
        rcy.getChildAt(0).performClick();
        idle();
        assertEquals(1, rcy.getAdapter().getItemCount());
        assertEquals(1, storedRows());
        // The "from" extra matches the title of the clicked row, so the right notification was
        // opened.
        assertEquals(title, shadowOf(app).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void cleanAllEmptiesListAndDatabaseAndOpensTheResultWithTheCount() {
        NotificationActivity activity = captureTwoFromFirstVisit();
        activity.findViewById(R.id.notification_list_btn).performClick();
        idle();
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(0, storedRows());
        assertEquals(0, NotificationHelper.InstanceHolder.settingsInstance.notificationCache.size());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets type 4 and the cleaned count as the string "2".
        assertEquals(4, result.getIntExtra(ResultActivity.typeKey, 0));
        assertEquals("2", result.getStringExtra(ResultActivity.sizeKey));
        assertTrue(activity.isFinishing());
        // The summary notification, id 1394, is cancelled once the list is empty.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1394));
    }

    @Test
    public void summaryNotificationShowsTheCountAndOpensTheList() {
        captureTwoFromFirstVisit();
        Notification summary = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1394);
        assertTrue((summary.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // RemoteViews are inflated into a real view tree so that their text and visibility can be
        // read.
        View view = summary.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.notification_notification_title_tv_str, 2), text(view, R.id.notification_title_tv));
        // With 2 recorded notifications, the icon slot app2 is shown and app3 is hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.notification_icon_app2).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.notification_icon_app3).getVisibility());
        Intent open = shadowOf(summary.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        // Opening from the summary asks the list to return to home when it closes.
        assertTrue(open.getBooleanExtra("is_back_home", false));
    }

    @Test
    public void summaryLoadsTheIconOfEachOfSixApps() {
        for (int i = 1; i <= 6; i++) {
            install("com.example.app" + i, "App " + i);
            // Each app gets a distinct 3 by 3 bitmap icon, so the test can tell that a real icon
            // was loaded.
            shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon("com.example.app" + i,
                    new BitmapDrawable(app.getResources(), Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888)));
            post("com.example.app" + i, i, "T" + i, "x");
        }
        captureFromFirstVisit(6, 0);
        Notification summary = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1394);
        ImageView sixth = summary.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_icon_app6);
        // A width of 3 in the sixth slot shows that the sixth app's own icon was drawn there.
        assertEquals(3, ((BitmapDrawable) sixth.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void withoutAccessTheButtonOpensListenerSettingsAndTheGuideAndReturnsOnceGranted() {
        // Overlay permission is granted, so the guide dialog can be shown over the settings
        // screen.
        ShadowSettings.setCanDrawOverlays(true);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_permission_include).getVisibility());
        activity.findViewById(R.id.notification_permission_btn).performClick();
        idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RequestGuideDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the system's close-dialogs broadcast dismisses it; a later dismiss is harmless
        RequestGuideDialog guide = (RequestGuideDialog) ShadowDialog.getLatestDialog();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle();
        assertFalse(guide.isShowing());
        guide.dismiss();

        grantAccess();
        Intent back = null;
        // After access is granted, the activity detects it on a background thread and starts
        // itself again. Intents without a component are passed over while waiting.
        for (int i = 0; i < 500 && (back == null || back.getComponent() == null); i++) {
            sleep();
            idle();
            back = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(NotificationActivity.class.getName(), back.getComponent().getClassName());
    }

    /**
     * Unlike the lock test's helper, this one adds no launcher activity; the settings list reads
     * these packages by label.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void settingsSaveTheAllowListAndSearchFiltersIt() {
        install("com.example.chat", "Chat");
        install("com.example.maps", "Maps");
        install("com.whatsapp", "WhatsApp");
        grantAccess();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        list.findViewById(R.id.notification_setting_img).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class, intent).setup().get();
        // The settings adapter is built after apps load in the background, so the loop waits for
        // it for up to about 5 seconds.
        for (int i = 0; i < 500 && activity.adapter == null; i++) {
            sleep();
            idle();
        }
        // Intercepted apps come first; WhatsApp is on the default allow-list.
        SettingItem last = activity.items.get(activity.items.size() - 1);
        assertEquals("WhatsApp", last.subtitle);
        assertFalse(last.checked);

        RecyclerView rcy = laidOut(activity.recyclerView);
        for (int i = 0; i < rcy.getChildCount(); i++) {
            if ("Chat".equals(text(rcy.getChildAt(i), R.id.notification_setting_name_tv))) {
                // The test clicks the select icon of the row named "Chat". Along with the default
                // allow-listed package, this saves a list of two, compared as a set because its
                // order is not fixed.
                rcy.getChildAt(i).findViewById(R.id.notification_setting_select_img).performClick();
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("com.example.chat", "com.whatsapp")),
                new HashSet<>(Arrays.asList(MmkvStore.getString("notification_white", "").split(","))));

        // swapped subtitles compare the other way round
        NotificationComparator order = new NotificationComparator(activity);
        SettingItem spaced = new SettingItem("a", "a b", false);
        SettingItem joined = new SettingItem("b", "ab", false);
        // The comparator must be antisymmetric: swapping its arguments flips the sign of its
        // result.
        assertEquals(-order.compare(spaced, joined), order.compare(joined, spaced));

        EditText search = activity.findViewById(R.id.notification_search_edit);
        // Typing filters the adapter at once, so "Ma" leaves only the Maps row; clearing the text
        // restores every item.
        search.setText("Ma");
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Maps", activity.adapter.items.get(0).subtitle);
        search.setText("");
        assertEquals(activity.items.size(), activity.adapter.getItemCount());
    }
}
