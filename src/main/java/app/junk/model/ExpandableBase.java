/*
 * A holder whose value heads a list of child holders, with filteredItems holding the children
 * currently shown. It starts expanded, with both lists empty.
 */
package app.junk.model;

import java.util.ArrayList;
import java.util.List;

public class ExpandableBase<T, E> extends DataHolder<T> {

    public boolean expanded;
    public List<DataHolder<E>> items;
    public List<DataHolder<E>> filteredItems;

    public ExpandableBase() {
        this.expanded = true;
        this.items = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
    }

    /**
     * Only flips the flag. Unlike open, it leaves filteredItems unchanged.
     */
    public final void setExpanded(boolean value) {
        this.expanded = value;
    }

    public void open() {
        this.expanded = true;
        this.filteredItems.addAll(this.items);
    }
}
