/*
 * Timeout task for KeepManager: it sends message 100 to the manager's handler, which EndHandler
 * turns into the listener's onEnd.
 */
package app.manager;

public class MessageRunnable implements Runnable {
    public final KeepManager manager;

    public MessageRunnable(KeepManager keepManager) {
        this.manager = keepManager;
    }

    @Override
    public void run() {
        // Does nothing if the handler is null when the task runs.
        if (KeepManager.getHandler(this.manager) != null) {
            KeepManager.getHandler(this.manager).sendEmptyMessage(100);
        }
    }
}
