/*
 * Collects the junk items of one category with a running size, an expanded flag that starts true
 * and a level of 1. getJunkBeans creates the item list lazily on first call.
 */
package app.junk.bean;

import java.util.ArrayList;
import java.util.List;

public class JunkTypeGroup {
    public long size;
    public List<JunkItem> junkItems;

    public boolean expanded = true;

    public int level = 1;
    public JunkType type;

    public JunkTypeGroup(JunkType type) {
        this.type = type;
    }

    public List<JunkItem> getJunkBeans() {
        if (junkItems == null) {
            junkItems = new ArrayList<>();
        }
        return junkItems;
    }
}
