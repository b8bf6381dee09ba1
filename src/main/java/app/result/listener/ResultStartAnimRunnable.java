/*
 * Posted when the result content animation starts without isRun; starts the template view
 * animation with 0.
 */
package app.result.listener;

public class ResultStartAnimRunnable implements Runnable {
    public final ResultAnimatorAdapter owner;

    public ResultStartAnimRunnable(ResultAnimatorAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.templateView.startAnim(0L);
    }
}
