/*
 * Starts the kill animation: it stamps the first start time, runs one kill tick and starts the
 * progress animator.
 */
package app.tallarix.flow.ui;

import clean.phone.titusclean.application.function.cpu.widget.AppKillView;

public class AnimStartTask implements Runnable {
    public final AppKillView view;

    public AnimStartTask(AppKillView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Only the first run sets the time; later runs keep the original stamp.
        if (AppKillView.getLastKillTime(view) == 0) {
            AppKillView.setLastKillTime(view, System.currentTimeMillis());
        }
        AppKillView.onKillTick(view);
        view.progressAnimator.start();
    }
}
