/*
 * One-shot ServiceConnection that hands the bound service's IBinder from the connection callback
 * to a thread waiting in getBinder, through a queue holding at most one binder.
 */
package app.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderConnection implements ServiceConnection {

    public boolean bound = false;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    /**
     * Callable once; a second call throws IllegalStateException. take blocks until
     * onServiceConnected puts a binder, so calling it on the thread that delivers that callback
     * would wait forever.
     */
    public IBinder getBinder() throws InterruptedException {
        if (this.bound) {
            throw new IllegalStateException();
        } else {
            this.bound = true;
            return this.binderQueue.take();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            this.binderQueue.put(service);
        } catch (InterruptedException e) {

        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

}
