package app.size.stats;

import app.junk.apps.model.AppInfo;

import java.util.Comparator;

/**
 * 按应用大写字母首字母排序
 *
 */
public class AppComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo a1, AppInfo a2) {

        // Keys equal to "@" sort first and "#" sort last; all other keys compare as plain strings.
        // Equal keys are equal, "@" and "#" included.
        if (a1.sortKey.equals(a2.sortKey)) {
            return 0;
        } else if (a1.sortKey.equals("@") || a2.sortKey.equals("#")) {
            return -1;
        } else if (a1.sortKey.equals("#") || a2.sortKey.equals("@")) {
            return 1;
        }
        return a1.sortKey.compareTo(a2.sortKey);
    }
}
