/*
 * Runnable that performs the deferred part of a CleanTask. It passes the owner's item, request
 * type, end flag and callback to the owner's cleaner, sharing the counter the CleanTask created.
 */
package app.clean.engine;

import java.util.concurrent.atomic.AtomicInteger;

public class CleanStepTask implements Runnable
{
    public final CleanTask owner;
    public final AtomicInteger counter;

    public CleanStepTask(final CleanTask task, final AtomicInteger counter)
    {
        this.owner = task;
        this.counter = counter;
    }

    @Override
    public void run()
    {
        owner.cleaner.cleanItems(counter, owner.requestType, owner.item, owner.notifyEnd, owner.callback);
    }
}
