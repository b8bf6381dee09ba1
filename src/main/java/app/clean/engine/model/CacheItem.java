package app.clean.engine.model;

/**
 * One child of a system cache item: its path, a label and a detail line.
 */
public class CacheItem {
    public String path;
    public String label;
    public String detail;
}
