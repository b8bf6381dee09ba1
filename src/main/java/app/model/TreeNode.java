/*
 * Base node holding a display name, type code, count fields and a child list; getName and
 * getChildList never return null, creating the list on first use.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    public String name;

    public List<AppInfo> childList;

    public int type;

    public int rank;

    public int count;

    public List<AppInfo> getChildList() {
        if (childList == null) {
            childList = new ArrayList<AppInfo>();
        }

        return childList;
    }

    public boolean checked;

    public String getName() {
        return name == null ? "" : name;
    }
}
