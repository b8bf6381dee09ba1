/*
 * Names a holder whose value is a JunkFile. It adds nothing to DataHolder.
 */
package app.junk.model;

public class JunkFileHolder extends DataHolder<JunkFile> {
}
