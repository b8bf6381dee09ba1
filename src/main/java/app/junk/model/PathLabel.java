/*
 * Carries only a name string.
 */
package app.junk.model;

public class PathLabel {

    public String name;

}
