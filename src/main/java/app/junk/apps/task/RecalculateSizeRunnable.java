/*
 * Runs the page's size pass; loading schedules it 600 ms after the list appears.
 */
package app.junk.apps.task;

public class RecalculateSizeRunnable implements Runnable {

    public final AppManagerPage page;

    public RecalculateSizeRunnable(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.caculateSize();
    }
}
