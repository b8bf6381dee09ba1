/*
 * Runnable that reports, through the owning task's extra callback, that cleaning for that task's
 * request type has ended.
 */
package app.clean.engine;

public class CleanEndNotifier implements Runnable
{
    public final CleanTask owner;

    public CleanEndNotifier(final CleanTask task)
    {
        this.owner = task;
    }

    @Override
    public void run()
    {
        owner.extraCallback.onCleanItemEnd(owner.requestType);
    }
}
