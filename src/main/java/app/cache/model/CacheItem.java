/*
 * A mutable record of one cache entry: its display name, the paths it covers, and selected,
 * enabled and expanded flags.
 */
package app.cache.model;

import java.util.ArrayList;

public class CacheItem {
    public String name;
    public ArrayList<String> paths;
    public boolean selected = true;
    public boolean enabled = true;
    public boolean expanded = false;
}
