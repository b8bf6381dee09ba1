/*
 * Orders AppInfo entries by display name; getName maps a null name to an empty string, so unnamed
 * entries sort first.
 */
package app.manager;

import app.model.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by display name.
 */
public class NameComparator implements Comparator<AppInfo> {

    public NameComparator(KeepManager keepManager){
    }

    @Override
    public int compare(AppInfo appInfo1, AppInfo appInfo2) {
        // Keeps only the sign of compareTo, so the result is always -1, 0 or 1.
        if (appInfo1.getName().compareTo(appInfo2.getName()) < 0) {
            return -1;
        } else if (appInfo1.getName().compareTo(appInfo2.getName()) > 0) {
            return 1;
        } else {
            return 0;
        }
    }

}
