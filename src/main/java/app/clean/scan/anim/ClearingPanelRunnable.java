/*
 * Posted once by ClearingPanel 500 ms after construction, and starts the first row removal.
 */
package app.clean.scan.anim;

public class ClearingPanelRunnable implements Runnable {
    public final ClearingPanel panel;

    public ClearingPanelRunnable(ClearingPanel clearingPanel) {
        panel = clearingPanel;
    }

    @Override
    public void run() {
        ClearingPanel.dismissNextItem(panel);
    }
}
