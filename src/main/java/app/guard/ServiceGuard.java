package app.guard;

/**
 * Keeps count of the starts of the foreground service: MainService.onStartCommand reports each one
 * here, including the restarts the system makes after killing the sticky service.
 */
public class ServiceGuard {

    public int restartCount;
    public long lastRestartTime;

    private ServiceGuard() {
    }

    public static ServiceGuard getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final ServiceGuard instance = new ServiceGuard();
    }

    public void onServiceRestart() {
        restartCount++;
        lastRestartTime = System.currentTimeMillis();
    }
}
