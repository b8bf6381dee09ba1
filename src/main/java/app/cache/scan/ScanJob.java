package app.cache.scan;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds no state of its own, so each subclass must keep its own stop flag.
 */
public abstract class ScanJob implements Runnable {

    public ScanJob() {
        // Allocated but not kept; subclasses hold their own stop flag.
        new AtomicBoolean(false);
    }
}
