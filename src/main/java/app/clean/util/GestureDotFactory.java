/*
 * Makes one new GestureDot each time a lock view needs one.
 */
package app.clean.util;

public interface GestureDotFactory {
    GestureDot newLockView();
}
