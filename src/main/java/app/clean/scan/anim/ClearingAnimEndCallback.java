/*
 * Connects AnimController's end callback to ClearingPanel, so the next list item is removed each
 * time the controller reports its animations over.
 */
package app.clean.scan.anim;

public class ClearingAnimEndCallback implements AnimController.AnimEndCallback {
    public final ClearingPanel panel;

    public ClearingAnimEndCallback(ClearingPanel clearingPanel) {
        panel = clearingPanel;
    }

    @Override
    public void animEnd() {
        ClearingPanel.dismissNextItem(panel);
    }
}
