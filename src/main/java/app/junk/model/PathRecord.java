/*
 * Records a path with a name and a size. clone makes a shallow field copy and returns null only if
 * cloning throws.
 */
package app.junk.model;

public class PathRecord implements Cloneable {

    public String path;
    public String name = "";
    public long size = 0;

    @Override
    public Object clone() {
        PathRecord record = null;
        try {
            record = (PathRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return record;
    }
}
