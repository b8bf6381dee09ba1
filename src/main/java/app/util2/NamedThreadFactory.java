/*
 * Counts created threads atomically, so concurrent calls to newThread still get distinct names.
 */
package app.util2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gives the pool's threads a numbered name and the given priority.
 */
public class NamedThreadFactory implements ThreadFactory {
    public final int priority;
    /**
     * Starts at 1, so threads are named TaskPool-1, TaskPool-2 and so on.
     */
    public final AtomicInteger count = new AtomicInteger(1);

    public NamedThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "TaskPool-" + count.getAndIncrement());
        // A priority outside MIN_PRIORITY to MAX_PRIORITY makes setPriority throw.
        thread.setPriority(priority);
        return thread;
    }
}
