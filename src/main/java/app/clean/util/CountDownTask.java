/*
 * One second of a lockout countdown, run on the controller's main-thread handler: it reports the
 * seconds left, decrements them, and either schedules itself again or re-enables input.
 */
package app.clean.util;

public class CountDownTask implements Runnable {
    public final LockController lockController;

    public CountDownTask(LockController lockController) {
        this.lockController = lockController;
    }

    @Override
    public void run() {
        LockController controller = lockController;

        if (controller.countDownListener != null) {
            controller.countDownListener.onCountDown(controller.countDownSeconds);
        }

        controller.countDownSeconds--;

        // Starting from 30, the listener sees 30 down to 0, which is 31 ticks; the tick that
        // reports 0 drops the count to -1 and ends the lockout.
        if (controller.countDownSeconds <= -1) {
            controller.gestureView.setTouchable(true);
            controller.enabled = true;
            controller.resetMode();

            if (controller.countDownListener != null) {
                controller.countDownListener.onCountDownFinish();
            }
        } else {
            controller.countDown();
        }
    }
}
