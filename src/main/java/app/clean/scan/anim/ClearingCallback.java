/*
 * Marker type for ClearingPanel's callback; the panel casts it to JunkCleaner before use.
 */
package app.clean.scan.anim;

public interface ClearingCallback {
}
