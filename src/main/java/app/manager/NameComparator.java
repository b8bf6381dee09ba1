package app.manager;

import app.model.AppInfo;

import java.util.Comparator;

/**
 * Raw Comparator: any element that is not an AppInfo throws ClassCastException.
 */
public class NameComparator implements Comparator {

    public NameComparator(KeepManager keepManager){
    }

    @Override
    public int compare(Object object1, Object object2) {
        AppInfo appInfo1 = (AppInfo) object1;
        AppInfo appInfo2 = (AppInfo) object2;
        // Orders by display name; getName maps null to empty, so unnamed apps sort first.
        if (appInfo1.getName().compareTo(appInfo2.getName()) < 0) {
            return -1;
        } else if (appInfo1.getName().compareTo(appInfo2.getName()) > 0) {
            return 1;
        } else {
            return 0;
        }
    }

}
