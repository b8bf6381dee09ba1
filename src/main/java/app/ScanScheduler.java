package app;

/**
 * Runs a task after a delay; the installed-app provider is the one the scan jobs use.
 */
public interface ScanScheduler {
    void schedule(long delay, Runnable runnable);
}
