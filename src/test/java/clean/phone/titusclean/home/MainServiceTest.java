/*
 * Checks the app's main service: the start request made when the app starts, the ongoing
 * foreground notification, and where its five buttons lead. It also checks the re-post after a
 * language change, the start on boot and the network callback. Robolectric records service starts
 * without running them, so the service is built by hand from the recorded intent and driven
 * through create and startCommand.
 */
package clean.phone.titusclean.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.language.LanguageChangedEvent;
import app.network.NetworkMonitor;
import clean.phone.titusclean.application.function.appManager.AppManagerActivity;
import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;
import clean.phone.titusclean.application.function.cpu.CuCoActivity;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;
import clean.phone.titusclean.application.function.quick.QuickenActivity;
import clean.phone.titusclean.application.receiver.StartReceiver;
import clean.phone.titusclean.application.service.MainService;
import clean.phone.titusclean.mon.re.Wif;

import com.uigooki.junk.cleaner.mobile.fast.R;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    @Test
    public void appStartStartsTheServiceWhoseNotificationOpensTheFiveScreens() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may be requested first; the loop discards intents until it reaches the
        // one for MainService.
        while (!MainService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }

        // Calls onCreate and then onStartCommand with flags 0 and start id 1, as the system would,
        // before the foreground notification is read.
        MainService service = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The ongoing flag must be set on the notification the service put in the foreground.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Inflating the notification's RemoteViews into a real view tree gives buttons whose
        // clicks fire their pending intents. Once the looper idles, each of those shows up as a
        // started activity.
        View views = notification.contentView.apply(app, new FrameLayout(app));
        // Parallel arrays: btn1 to btn5 map in order to the five screens.
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
        Class<?>[] screens = {RuCerActivity.class, QuickenActivity.class, KeepPowerActivity.class,
                CuCoActivity.class, AppManagerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            views.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }

        // A language change re-posts the notification.
        EventBus.getDefault().post(new LanguageChangedEvent());
        // Only identity is compared, so any newly built notification passes, whatever its text.
        assertNotSame(notification, shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void bootStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the start requests made so far, including the one from app start, so the next
        // recorded start can only come from the boot broadcast.
        shadowOf(app).clearStartedServices();
        // lastReceiveTime is static and outlives a single test, so it is reset to give every run
        // the same starting value.
        StartReceiver.lastReceiveTime = 0;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so it has to idle before the start request
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wifiReceiverReportsANewNetworkWithoutCrashing() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Calling onAvailable on each registered callback plays the arrival of a network.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        // Exactly one callback must be registered; the cast below takes the first one as the
        // NetworkMonitor.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        // with no active default network yet, the network is still recorded as connected
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkMonitor monitor = (NetworkMonitor) shadowOf(cm).getNetworkCallbacks().iterator().next();
        // The flag is cleared first, so a true afterwards can only come from onAvailable.
        Wif.isConnected(monitor.wifi).set(false);
        monitor.onAvailable(cm.getActiveNetwork());
        assertTrue(Wif.isConnected(monitor.wifi).get());
    }
}
