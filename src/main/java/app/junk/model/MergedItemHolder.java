/*
 * Holds a JunkFile together with the distinct paths merged into it, starting with an empty path
 * list.
 */
package app.junk.model;

import java.util.ArrayList;
import java.util.List;

public class MergedItemHolder extends DataHolder<JunkFile> {

    public List<String> paths = null;

    public MergedItemHolder() {
        this.paths = new ArrayList<>();
    }
}
