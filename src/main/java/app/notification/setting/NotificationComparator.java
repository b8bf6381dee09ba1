/*
 * Orders setting items by subtitle with the activity's collator, comparing raw subtitles first and
 * then keys made by sanitizing each subtitle and removing all whitespace. The activity supplies
 * both the collator and the sanitize step.
 */
package app.notification.setting;

import clean.phone.titusclean.application.function.notification.NotificationSettingActivity;

import java.util.Comparator;

public class NotificationComparator implements Comparator<SettingItem> {

    public final NotificationSettingActivity activity;

    public NotificationComparator(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(SettingItem item1, SettingItem item2) {

        // Differing subtitles are ordered again by their whitespace-free sort keys
        boolean value = false;
        // Equal raw subtitles give 0. Otherwise the sanitized keys decide, and when those are equal
        // the raw order does, so swapping the items turns the result round.
        if (NotificationSettingActivity.getCollator(activity).compare(item1.subtitle, item2.subtitle) <= 0) {
            // Reached only when the raw compare is <= 0; an exact 0 here is the single path that
            // returns 0.
            if (NotificationSettingActivity.getCollator(activity).compare(item1.subtitle, item2.subtitle) == 0) {
                value = false;
            } else if (NotificationSettingActivity.getCollator(activity).compare(NotificationSettingActivity.sanitize(activity, item1.subtitle).replaceAll("\\s*", ""), NotificationSettingActivity.sanitize(activity, item2.subtitle).replaceAll("\\s*", "")) < 0) {
                return -1;
            } else if (NotificationSettingActivity.getCollator(activity).compare(NotificationSettingActivity.sanitize(activity, item1.subtitle).replaceAll("\\s*", ""), NotificationSettingActivity.sanitize(activity, item2.subtitle).replaceAll("\\s*", "")) > 0) {
                value = true;
            } else if (NotificationSettingActivity.getCollator(activity).compare(NotificationSettingActivity.sanitize(activity, item1.subtitle).replaceAll("\\s*", ""), NotificationSettingActivity.sanitize(activity, item2.subtitle).replaceAll("\\s*", "")) <= 0) {
                return -1;
            }
        } else if (NotificationSettingActivity.getCollator(activity).compare(NotificationSettingActivity.sanitize(activity, item1.subtitle).replaceAll("\\s*", ""), NotificationSettingActivity.sanitize(activity, item2.subtitle).replaceAll("\\s*", "")) < 0) {
            return -1;
        } else {
            value = true;
        }
        if (value)
            return 1;
        return 0;
    }
}
