/*
 * Listens to the system notification stream and keeps the shared notification cache and database
 * in step. Connection, new posts and removals each start NotificationCleanTask on a new thread,
 * but only once the flag read by getIsNotFirstDisplay is set. An inner receiver handles three
 * in-app broadcasts: delete the bean in latestNotification, rebuild, or clear everything. After
 * each deletion it refreshes the status notification through updateNotificationNotification, which
 * a language-change EventBus event also triggers.
 */
package clean.phone.titusclean.application.function.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.content.ContextCompat;

import app.language.LanguageChangedEvent;
import app.notification.setting.NotificationCleanTask;
import app.notification.setting.NotificationHelper;
import app.database.NotificationDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotificationService extends NotificationListenerService {

    /**
     * Created once and registered as not exported, so only broadcasts from within the app reach
     * it.
     */
    public ActionReceiver receiver;
    /**
     * True only between onListenerConnected and onListenerDisconnected, the span in which the
     * system accepts cancelNotification calls.
     */
    public boolean listenerConnected;

    /**
     * Cancels by notification key while connected and does nothing otherwise.
     */
    public void deleteNotification(String pkg, String action, int requestCode, String notificationKey) {
        if (listenerConnected) {
            cancelNotification(notificationKey);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter filter = new IntentFilter();
        filter.addAction("notification_delete_action");
        filter.addAction("notification_refresh_action");
        filter.addAction("notification_delete_all_action");
        if (receiver == null) {
            receiver = new ActionReceiver();
        }
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The check avoids EventBus rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            unregisterReceiver(receiver);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(LanguageChangedEvent event) {
        // Failures while updating the status notification are ignored.
        try {
            NotificationHelper.InstanceHolder.settingsInstance.updateNotificationNotification(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        listenerConnected = true;
        // Each new connection rebuilds the cache from the current state.
        refreshNotificationBeans();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        listenerConnected = false;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        refreshNotificationBeans();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
        super.onNotificationRemoved(sbn, rankingMap, reason);
        // Below O the one-argument overload does the refresh instead. Each of these calls super,
        // which can reach the other overload, so the version checks keep one removal to one
        // refresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            refreshNotificationBeans();
        }
    }

    public void refreshNotificationBeans() {
        // Does nothing until the activity has saved the not-first-display flag.
        if (!NotificationHelper.InstanceHolder.settingsInstance.getIsNotFirstDisplay()) {
            return;
        }
        // Each event starts its own thread, so bursts of posts run several tasks.
        Thread thread = new Thread(new NotificationCleanTask(this));
        thread.start();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            refreshNotificationBeans();
        }
    }

    class ActionReceiver extends BroadcastReceiver {

        public ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                if ("notification_delete_action".equals(action)) {
                    // latestNotification is set by the activity's itemClick just before it
                    // broadcasts; null means no item has been picked.
                    if (NotificationHelper.InstanceHolder.settingsInstance.latestNotification == null) {
                        return;
                    }
                    NotificationHelper.InstanceHolder.settingsInstance.notificationCache.remove(NotificationHelper.InstanceHolder.settingsInstance.latestNotification);
                    NotificationDatabase.InstanceHolder.INSTANCE.notificationBeanDao.delete(NotificationHelper.InstanceHolder.settingsInstance.latestNotification);
                    NotificationHelper.InstanceHolder.settingsInstance.updateNotificationNotification(NotificationService.this);
                } else if ("notification_refresh_action".equals(action)) {
                    refreshNotificationBeans();
                } else if ("notification_delete_all_action".equals(action)) {
                    // Clears the in-memory cache and the stored rows, then updates the status
                    // notification to match.
                    NotificationHelper.InstanceHolder.settingsInstance.notificationCache.clear();
                    NotificationDatabase.InstanceHolder.INSTANCE.notificationBeanDao.deleteAll();
                    NotificationHelper.InstanceHolder.settingsInstance.updateNotificationNotification(NotificationService.this);
                }
            } catch (Exception e) {
                // Any failure in these branches is only logged.
                e.printStackTrace();
            }
        }
    }

}
