/*
 * Asks the shared helper to reconcile the service's active notifications and cancels, by key, each
 * notification bean it returns for deletion.
 */
package app.notification.setting;


import clean.phone.titusclean.application.function.notification.NotificationService;
import clean.phone.titusclean.application.function.notification.database.NotificationBean;

import java.util.List;

public class NotificationCleanTask implements Runnable{

    public final NotificationService service;

    public NotificationCleanTask(NotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Any exception from the helper or the service is caught and printed, so a failure ends
        // this run without propagating.
        try {
            List<NotificationBean> delete = NotificationHelper.InstanceHolder.settingsInstance.updateNotificationBean(service.getActiveNotifications(), service);
            if (delete != null) {
                for (int i = 0; i < delete.size(); i++) {
                    // Only the bean's key is used; the other arguments are passed as null and 0.
                    service.deleteNotification(null, null, 0, delete.get(i).getKey());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
