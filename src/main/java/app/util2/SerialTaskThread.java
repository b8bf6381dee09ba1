/*
 * Runs queued Runnables one at a time, in queue order, on its own named thread.
 */
package app.util2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 顺序执行的任务队列线程
 *
 */
public class SerialTaskThread extends Thread {
    public BlockingQueue<Object> taskQueue = new LinkedBlockingQueue<>();

    public SerialTaskThread(String threadName) {
        setName(threadName);
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Blocks until an item arrives. Any item that is not a Runnable ends the thread,
                // and an interrupt while waiting just resumes waiting.
                Object msg = taskQueue.take();
                if (msg instanceof Runnable) {
                    ((Runnable) msg).run();
                } else {
                    break;
                }
            } catch (InterruptedException exception) {
                //ignore interrupt
            }
        }
    }
}
