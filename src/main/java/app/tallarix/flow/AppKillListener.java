/*
 * Callback installed on AppKillView after a kill starts; it keeps the CpuSelectListener, and
 * through it the activity, that started that kill.
 */
package app.tallarix.flow;

import clean.phone.titusclean.application.function.cpu.widget.AppKillView;

public class AppKillListener implements AppKillView.KillCallback {
    public final CpuSelectListener owner;

    public AppKillListener(CpuSelectListener owner) {
        this.owner = owner;
    }
}
