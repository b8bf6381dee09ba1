/*
 * Bundles a background thread pool, a Handler on the main looper and a started SerialTaskThread.
 * The three public methods hand a Runnable to the pool, post it to the main thread, or post it
 * there after a delay, and each ignores null.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskPool {
    /**
     * 空闲线程存活时间(秒).
     */
    public static final Long keepAliveSeconds = 60L;

    /**
     * 异步线程池.
     */
    public ExecutorService executor;
    public Handler mainHandler;

    /**
     * 单线程队列,按顺序执行任务.
     */
    public SerialTaskThread callbackThread;

    public TaskPool(int corePoolSize, int maxPoolSize, int scheduledPoolSize) {
        new HashMap<>();
        new Object();
        // Idle threads above the core size end after keepAliveSeconds. Because the queue is
        // unbounded, tasks beyond the core threads wait in the queue instead of starting new
        // threads.
        executor = new ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory(Thread.MIN_PRIORITY));
        //定时任务线程池.
        if (scheduledPoolSize > 0) {
            new ScheduledThreadPoolExecutor(scheduledPoolSize);
        }
        //主线程处理
        mainHandler = new Handler(Looper.getMainLooper());
        //单线程队列,按顺序执行任务
        callbackThread = new SerialTaskThread(TaskExecutor.class.getName());
        // The serial thread starts here and runs until it takes a non-Runnable object.
        callbackThread.start();
    }


    /**
     * 执行一个异步任务.
     */
    public void executeTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }


    /**
     * 在主线程执行一个任务.
     */
    public void runTaskOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mainHandler.post(runnable);
    }

    /**
     * 在主线程延迟执行任务.
     */
    public void scheduleTaskOnUiThread(long delay, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // The delay is in milliseconds, as postDelayed takes it.
        mainHandler.postDelayed(runnable, delay);
    }


}
