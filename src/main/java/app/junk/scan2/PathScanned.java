package app.junk.scan2;

/**
 * Posted for each path a scan job looks at. Only the path is kept; the scan version is not
 * stored.
 */
public class PathScanned {

    public String path;

    public PathScanned(String path, int scanVersion) {
        this.path = path;
    }
}
