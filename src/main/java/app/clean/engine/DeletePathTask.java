/*
 * Runnable that FileCleaner posts to the main thread to report one deleted path and its request
 * type to a callback. The cleaner argument is not kept. run calls the callback directly, and
 * notifyPathDeleted only builds this task for a non-null callback.
 */
package app.clean.engine;

import app.junk.listener.CleanCallback;

public class DeletePathTask implements Runnable
{
    public final CleanCallback callback;
    public final int type;
    public final String path;

    public DeletePathTask(final FileCleaner cleaner, final CleanCallback callback, final int type, final String path)
    {
        this.callback = callback;
        this.type = type;
        this.path = path;
    }

    @Override
    public void run()
    {
        callback.onCleanDeletePath(type, path);
    }
}
