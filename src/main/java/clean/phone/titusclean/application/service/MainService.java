/*
 * Long-running service that keeps AppLockManager's lock going and acts as its listener for app
 * launches and exits. onCreate posts the foreground notification, starts the lock, registers for
 * locale broadcasts and EventBus, and creates the Handler and LockOverlay. Launch and exit
 * callbacks are forwarded as runnables through the Handler, and those runnables can reach the
 * overlay through getManager. A LanguageChangedEvent reposts the foreground notification, and
 * onDestroy undoes the registrations. START_STICKY asks the system to recreate the service after
 * it is killed.
 */
package clean.phone.titusclean.application.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import app.clean.util.AppLockManager;
import app.foreground.ForegroundNotifier;
import app.guard.ServiceGuard;
import app.language.LanguageChangedEvent;
import app.lock.dialog.LockOverlay;
import app.notification.setting.NotificationHelper;
import app.service.lock.LocaleChangeReceiver;
import app.service.lock.ServiceRemoveViewRunnable;
import app.service.lock.ServiceUnlockRunnable;

import clean.phone.titusclean.MainApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainService extends Service implements AppLockManager.AppLaunchListener {

    public BroadcastReceiver localeReceiver = new LocaleChangeReceiver(this);

    public LockOverlay manager;

    public Handler handler;

    /**
     * Static accessor for the overlay; it is null until onCreate has run.
     */
    public static LockOverlay getManager(MainService service) {
        return service.manager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //前台Service
        if (ForegroundNotifier.instance == null) {
            ForegroundNotifier.instance = new ForegroundNotifier();
        }
        // This runs early in onCreate, which matters when StartReceiver used
        // startForegroundService: the service must then enter the foreground shortly after it
        // starts.
        ForegroundNotifier.instance.startForeground(this);

        AppLockManager.start().startLock();

        //更新Notification
        NotificationHelper.InstanceHolder.settingsInstance.updateNotificationNotification(this);
        //注册语言改变接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeReceiver, filter);

        // Created in onCreate, which runs on the main thread, so this handler posts to the main
        // looper. It must exist before the listener is set below, because onAppLaunch and
        // onAppExit post through it.
        handler = new Handler();
        manager = new LockOverlay();
        AppLockManager.start().listener = this;

        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lock manager outlives this service: it stops reporting to it here.
        if (AppLockManager.start().listener == this) {
            AppLockManager.start().listener = null;
        }
        try {
            // All unregister steps share one try block. If unregistering the locale receiver
            // throws, the screen receiver and EventBus steps are skipped.
            unregisterReceiver(localeReceiver);
            AppLockManager.ScreenReceiver screen = AppLockManager.start().screenReceiver;
            if (screen != null) {
                MainApplication.instance.unregisterReceiver(screen);
            }

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(LanguageChangedEvent event) {
        try {
            // On a LanguageChangedEvent the foreground notification is removed and posted
            // again. Any failure is ignored.
            stopForeground(true);
            if (ForegroundNotifier.instance == null) {
                ForegroundNotifier.instance = new ForegroundNotifier();
            }
            ForegroundNotifier.instance.startForeground(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, including each one StartReceiver sends.
        ServiceGuard.getInstance().onServiceRestart();
        return START_STICKY;
    }


    @Override
    public void onAppLaunch(String pkn) {
        // Posting moves the work onto the main looper, whatever thread AppLockManager calls from.
        handler.post(new ServiceUnlockRunnable(this, pkn));
    }

    @Override
    public void onAppExit() {
        handler.post(new ServiceRemoveViewRunnable(this));
    }
}
