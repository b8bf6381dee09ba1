/*
 * Background job that cleans one junk item. When the cleaner says the item should be deferred, it
 * queues a CleanStepTask on the installed-app provider; otherwise it cleans the item inline. If
 * notifyEnd is set, it then schedules a CleanEndNotifier on the main thread. For a deferred item,
 * that notice is scheduled as soon as the step is queued, so it does not wait for the step to
 * finish.
 */
package app.clean.engine;

import app.junk.scan.AppInfoProvider;
import app.common.util.AppStats;
import app.junk.listener.CleanCallback;
import app.junk.listener.MarkerListener;
import app.junk.model.DataHolder;
import app.junk.model.JunkFile;

import java.util.concurrent.atomic.AtomicInteger;

public class CleanTask implements Runnable
{
    public final FileCleaner cleaner;
    public final DataHolder<JunkFile> item;
    public final int requestType;
    public final boolean notifyEnd;
    public final CleanCallback callback;
    public final CleanCallback extraCallback;

    public CleanTask(final FileCleaner cleaner, final DataHolder<JunkFile> item, final int requestType, boolean notifyEnd,
                     final CleanCallback callback, final CleanCallback extraCallback)
    {
        this.cleaner = cleaner;
        this.item = item;
        this.requestType = requestType;
        this.notifyEnd = notifyEnd;
        this.callback = callback;
        this.extraCallback = extraCallback;
    }

    @Override
    public void run()
    {

        // Each run gets a fresh counter. The cleaner methods increment it per deletion and use it
        // to throttle path notices to every tenth one.
        final AtomicInteger counter = new AtomicInteger();
        counter.set(0);

        long dartime = 0;
        // An item is deferred when it is type 4, the thumbnails label, or a path list with more
        // than eight entries, as decided by shouldDeferClean.
        if (cleaner.shouldDeferClean(item))
        {
            final CleanStepTask step = new CleanStepTask(this, counter);
            final MarkerListener p = AppStats.getCleanManager().installedAppProvider;
            // With no provider set, the step is never queued and the item is not cleaned in this
            // run.
            if (p != null)
            {
                // put a clean subtask in queue
                ((AppInfoProvider) p).scheduleInQueue(step);
            }
            // For deferred items other than type 4, the end notice is delayed by 300 to 499 ms.
            // For example, a random value of 0.5 gives 100 + 300 = 400 ms. Type 4 items and inline
            // cleans keep a delay of 0.
            if (item.data.type != 4)
                dartime = (long) (Math.random() * 200L) + 300L;
        } else
        {
            cleaner.cleanItems(counter, requestType, item, notifyEnd, callback);
        }

        // notify the end of cleaning on the main thread

        if (notifyEnd)
        {
            final CleanEndNotifier end = new CleanEndNotifier(this);
            AppStats.getCleanManager().scheduleTaskOnUiThread(dartime, end);
        }
    }
}
