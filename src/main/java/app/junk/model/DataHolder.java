/*
 * Wraps a single public value of any type and is the base for the holder and group types.
 */
package app.junk.model;

public class DataHolder<T> {

    public T data;

    public DataHolder() {
    }
}
