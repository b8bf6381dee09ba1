/*
 * Orders notifications newest first: comparing bean2 to bean1 reverses the natural order, so send
 * times 100 and 200 sort as 200, then 100.
 */
package app.notification.setting;

import clean.phone.titusclean.application.function.notification.database.NotificationBean;

import java.util.Comparator;

public class SendTimeComparator implements Comparator<NotificationBean> {
    public SendTimeComparator(NotificationHelper helper) {}

    @Override
    public int compare(NotificationBean bean1, NotificationBean bean2) {
        return Long.valueOf(bean2.getSendTime()).compareTo(bean1.getSendTime());
    }
}
