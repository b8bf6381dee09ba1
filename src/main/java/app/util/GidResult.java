/*
 * Immutable GID with a limited flag; getGid withholds limited values.
 */
package app.util;

public final class GidResult {
    public final boolean limited;
    public final String gid;

    public GidResult(String gid, boolean limited) {

        this.gid = gid;
        this.limited = limited;
    }
}
