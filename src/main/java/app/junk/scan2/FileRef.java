package app.junk.scan2;

import app.junk.model.JunkFile;

/**
 * Pairs a JunkFile with an int position.
 */
public class FileRef {

    public JunkFile file;
    public int position;

    public FileRef(JunkFile file, int position) {
        this.file = file;
        this.position = position;
    }
}
