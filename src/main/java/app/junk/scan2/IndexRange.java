package app.junk.scan2;

public class IndexRange {

    public int end;
    public int start;

    /**
     * Takes start before end and stores both without checking their order.
     */
    public IndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
