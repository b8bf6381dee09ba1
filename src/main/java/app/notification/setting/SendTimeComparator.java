package app.notification.setting;

import clean.phone.titusclean.application.function.notification.database.NotificationBean;

import java.util.Comparator;

/**
 * Orders NotificationBean objects newest first by comparing the second argument's send time to the
 * first's. For example, send times 5 and 9 sort as 9, then 5.
 */
public class SendTimeComparator implements Comparator {
    public SendTimeComparator(NotificationHelper helper) {}

    @Override
    public int compare(Object object1, Object object2) {
        NotificationBean or1 = (NotificationBean) object1;
        NotificationBean or2 = (NotificationBean) object2;
        return Long.valueOf(or2.getSendTime()).compareTo(or1.getSendTime());
    }
}
