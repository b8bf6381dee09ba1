/*
 * Runnable that handleFailure posts to rerun a non-forced, non-activity report check.
 */
package app.report;

public class RetryTask implements Runnable {

    public final ReportManager manager;

    public RetryTask(ReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.tryReportData(false, false);
    }
}
