/*
 * Data for one app row: display fields, a checked flag and a numeric size used for ordering.
 */
package app.junk.apps.model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * The app info.
 */
public class AppInfo implements Comparable {

    public boolean checked;
    public ApplicationInfo appInfo;
    public String label;
    public String sortKey;
    public String sizeText;
    public Drawable icon;
    public long size;

    /**
     * Orders by size with the largest first: sizes 9 and 5 put 9 before 5, and equal sizes compare
     * as 0.
     */
    @Override
    public int compareTo(Object o) {
        AppInfo other = (AppInfo) o;
        if (other.size > size) {
            return 1;
        } else if (other.size < size) {
            return -1;
        }

        return 0;
    }
}
