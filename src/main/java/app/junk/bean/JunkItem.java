/*
 * Pairs a junk category with a held file and a selection flag that starts checked.
 */
package app.junk.bean;

import app.junk.model.DataHolder;
import app.junk.model.JunkFile;

public class JunkItem {

    public JunkType type;
    public DataHolder<JunkFile> fileHolder;
    public boolean selected = true;

    public JunkType getJunkTypeEnum() {
        return type;
    }
}
