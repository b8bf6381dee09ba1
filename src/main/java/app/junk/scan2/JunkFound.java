package app.junk.scan2;

import app.junk.model.JunkFile;

/**
 * Posted for each junk file a scan job finds, with the scan version it was found in.
 */
public class JunkFound {

    public JunkFile file;
    public int scanVersion;

    public JunkFound(JunkFile file, int scanVersion) {
        this.file = file;
        this.scanVersion = scanVersion;
    }
}
