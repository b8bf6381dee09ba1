/*
 * Posted when the result content animation ends with isRun set. It starts the template view with
 * cpuTime times 1000 (5 gives 5000), then asks ResultActivity to begin its countdown.
 */
package app.result.listener;

import clean.phone.titusclean.application.function.result.ResultActivity;

public class ResultDelayedAnimRunnable implements Runnable {
    public final ResultAnimatorAdapter owner;

    public ResultDelayedAnimRunnable(ResultAnimatorAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.templateView.startAnim(owner.activity.cpuTime * 1000);
        ResultActivity.requestCountdown(owner.activity);
    }
}
