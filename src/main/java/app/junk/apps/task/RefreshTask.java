/*
 * Calls the fragment's refeshData when run.
 */
package app.junk.apps.task;

public class RefreshTask implements Runnable {

    public final UninstallFragment page;

    public RefreshTask(UninstallFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.refeshData();
    }
}
