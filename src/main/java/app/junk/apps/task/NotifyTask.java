/*
 * Redraws every row of the fragment's current adapter when run.
 */
package app.junk.apps.task;

public class NotifyTask implements Runnable {

    public final UninstallFragment page;

    public NotifyTask(UninstallFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.adapter.notifyDataSetChanged();
    }
}
