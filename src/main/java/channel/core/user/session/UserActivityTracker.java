package channel.core.user.session;

import app.report.ReportManager;

/**
 * Told by every screen's onResume that the user is active. It records the day an Activity was
 * shown and sends the day's active report if it has not gone out yet.
 */
public class UserActivityTracker {

    private UserActivityTracker() {
    }

    public static UserActivityTracker getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final UserActivityTracker instance = new UserActivityTracker();
    }

    public void onUserActive() {
        ReportManager.InstanceHolder.instance.tryReportData(false, true);
    }
}
