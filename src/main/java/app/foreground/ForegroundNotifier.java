/*
 * Promotes a service to the foreground with a persistent notification built from a custom layout
 * of five labelled buttons. AppStats.bindClickIntent wires each button to open a different
 * activity. The method fills in the builder first. On Android O and later it then registers a
 * low-importance channel named after the service class. Next it fills the RemoteViews texts from
 * string resources and hands the finished notification to Service.startForeground.
 */
package app.foreground;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import app.common.util.AppStats;

import clean.phone.titusclean.application.function.appManager.AppManagerActivity;
import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;
import clean.phone.titusclean.application.function.cpu.CuCoActivity;
import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;
import clean.phone.titusclean.application.function.quick.QuickenActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class ForegroundNotifier {
    public static ForegroundNotifier instance;

    /**
     * Must be given a running service. The channel id, the channel name and the notification group
     * all derive from the service's class, so repeated calls from the same service reuse one
     * channel and one group.
     */
    public void startForeground(final Service service) {
        Notification.Builder builder = new Notification.Builder(service);
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setWhen(0L);

        String name = service.getClass().getSimpleName();
        builder.setGroup(name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the fully qualified class name, while the name shown to the user
            // is the simple name. setChannelId below passes the same id string, which ties the
            // notification to this channel.
            NotificationChannel notificationChannel = new NotificationChannel(service.getClass().getName(), name, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // If getSystemService returns null, no channel is created, but the channel id is still
            // set on the builder below.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder.setChannelId(service.getClass().getName());
        }

        final RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.layout_foreground);

        views.setTextViewText(R.id.tv_notification_cpu, service.getApplication().getString(R.string.foreground_cooler));
        views.setTextViewText(R.id.tv_notification_clean, service.getApplication().getString(R.string.clean));

        views.setTextViewText(R.id.tv_notification_saver, service.getApplication().getString(R.string.foreground_battery));
        views.setTextViewText(R.id.tv_notification_booster, service.getApplication().getString(R.string.foreground_boost));

        views.setTextViewText(R.id.tv_notification_app_manager, service.getString(R.string.app_manager));

        // Each button gets its own number, 1 to 5, passed to bindClickIntent together with its
        // target activity and view id.
        AppStats.bindClickIntent(service, RuCerActivity.class, views, 1, R.id.btn1);
        AppStats.bindClickIntent(service, QuickenActivity.class, views, 2, R.id.btn2);
        AppStats.bindClickIntent(service, KeepPowerActivity.class, views, 3, R.id.btn3);
        AppStats.bindClickIntent(service, CuCoActivity.class, views, 4, R.id.btn4);
        AppStats.bindClickIntent(service, AppManagerActivity.class, views, 5, R.id.btn5);

        builder.setContent(views);
        builder.setSmallIcon(R.drawable.ic_foreground_icon);

        Notification notification = builder.build();
        // Assigning flags replaces whatever flags the builder set, leaving only no-clear and
        // ongoing, so the user cannot swipe the notification away.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        // The id 6666 identifies this notification; calling again with the same id replaces it
        // rather than adding a second one.
        service.startForeground(6666, notification);
    }


}
