/*
 * Retries refeshData, which reschedules this runnable while the list is still computing layout.
 */
package app.junk.apps.task;

public class RefreshRunnable implements Runnable {

    public final AppManagerPage page;

    public RefreshRunnable(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.refeshData();
    }
}
