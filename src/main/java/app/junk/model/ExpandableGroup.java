/*
 * Like ExpandableBase, but it holds its children directly rather than in holders, and it starts
 * collapsed.
 */
package app.junk.model;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<T, E> extends DataHolder<T> {

    public boolean expanded;
    public List<E> items;
    public List<E> filteredItems;

    public ExpandableGroup() {
        this.expanded = false;
        this.items = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
    }
}
