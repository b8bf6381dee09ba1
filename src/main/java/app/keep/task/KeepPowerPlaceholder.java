/*
 * Declares an empty class with no members or behaviour.
 */
package app.keep.task;

public class KeepPowerPlaceholder {
}
