/*
 * Drives the kill sequence by calling AppKillView.onKillTick each time an AnimController animation
 * ends, so each tick follows the end of the previous animation.
 */
package app.tallarix.flow.ui;

import app.clean.scan.anim.AnimController;

import clean.phone.titusclean.application.function.cpu.widget.AppKillView;

public class AnimEndListener implements AnimController.AnimEndCallback {
    public final AppKillView view;

    public AnimEndListener(AppKillView view) {
        this.view = view;
    }

    @Override
    public void animEnd() {
        AppKillView.onKillTick(view);
    }
}
