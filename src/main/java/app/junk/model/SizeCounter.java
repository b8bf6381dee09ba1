/*
 * Accumulates the running size total that JunkListManager raises as entries are added.
 */
package app.junk.model;

public class SizeCounter {

    public long totalSize;

}
