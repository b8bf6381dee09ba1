/*
 * Posted by AnimationEndHandler after the move delay; it asks KeepManager to start the keep
 * service for the app now at the head of the list.
 */
package app.keep.cover;

import app.manager.KeepManager;

public class StartServiceTask implements Runnable {
    public final AnimationEndHandler task;

    public StartServiceTask(AnimationEndHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        KeepManager.getInstance().startKeepService(this.task.activity, this.task.tasks.get(0));
    }
}
