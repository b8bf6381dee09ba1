package app.junk.scan;

/**
 * AppInfoProvider.schedule posts this to the main looper; when it runs there, it starts the
 * wrapped runnable on a new thread.
 */
public class ThreadedRunnable implements Runnable {
    public final Runnable runnable;

    public ThreadedRunnable(final AppInfoProvider provider, final Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        new Thread(runnable).start();
    }
}
