/*
 * Redraws every row of the page's current adapter; refeshData posts it.
 */
package app.junk.apps.task;

public class NotifyRunnable implements Runnable {

    public final AppManagerPage page;

    public NotifyRunnable(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.adapter.notifyDataSetChanged();
    }
}
