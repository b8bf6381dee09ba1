/*
 * Pairs a path with a display label. Entries start enabled and unchecked.
 */
package app.junk.model;

public class CleanItem {
    public String path;
    public String label;
    public boolean enabled = true;
    public boolean checked = false;

    public CleanItem(String path, String label) {
        this.path = path;
        this.label = label;
    }
}
