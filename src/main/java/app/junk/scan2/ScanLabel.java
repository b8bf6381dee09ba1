package app.junk.scan2;

public class ScanLabel {

    public String name;

    /**
     * Only name is kept; the position argument is not stored.
     */
    public ScanLabel(String name, int position) {
        this.name = name;
    }
}
