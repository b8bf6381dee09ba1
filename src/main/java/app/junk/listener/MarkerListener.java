/*
 * Declares an empty listener type with no methods.
 */
package app.junk.listener;

public interface MarkerListener {

}
