/*
 * Receives a notice for each deleted path and an end signal for each cleaned type.
 */
package app.junk.listener;

public interface CleanCallback {

    void onCleanDeletePath(int type, String name);

    void onCleanItemEnd(int type);
}
