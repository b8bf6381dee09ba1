/*
 * Holds one cache path with its size, its type and an enabled flag that defaults to true.
 */
package app.junk.model;

public class CacheEntry {

    public String path;
    public long size;
    public int type;
    public boolean enabled = true;

}
