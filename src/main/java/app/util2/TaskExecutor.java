/*
 * Gives static access to one lazily created TaskPool and forwards background, main-thread and
 * delayed main-thread tasks to it.
 */
package app.util2;

public class TaskExecutor {
    public static volatile TaskPool instance;

    public static TaskPool getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                // Double-checked creation on the volatile field makes every caller share one pool
                // with 4 core threads, 8 at most and a scheduled size of 2.
                if (instance == null) {
                    instance = new TaskPool(4,
                            8, 2);
                }
            }
        }
        return instance;
    }

    /**
     * 执行一个异步任务.
     */
    public static void run(Runnable runnable) {
        getInstance().executeTask(runnable);
    }

    /**
     * 在主线程执行一个任务.
     */
    public static void runOnUiThread(Runnable runnable) {
        getInstance().runTaskOnUiThread(runnable);
    }

    /**
     * 在主线程延迟执行任务.
     */
    public static void scheduleTaskOnUiThread(long delay, Runnable runnable) {
        getInstance().scheduleTaskOnUiThread(delay, runnable);
    }

}
