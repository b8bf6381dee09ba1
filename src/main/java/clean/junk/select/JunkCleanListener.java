/*
 * Marker interface with no methods; the presenter casts its instance to ActivityHolder before use.
 */
package clean.junk.select;

public interface JunkCleanListener {
}
