/*
 * Confirm-button handler for the CPU selection view. It gathers the apps marked type 2 and, if
 * there are any, switches the activity from the selection view to the kill view and starts killing
 * them.
 */
package app.tallarix.flow.ui;

import android.view.View;

import app.tallarix.flow.AppKillListener;
import app.tallarix.flow.CpuSelectListener;
import app.model.AppInfo;

import clean.phone.titusclean.application.function.cpu.widget.CpuSelectView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectConfirmClickListener implements View.OnClickListener {
    public final CpuSelectView view;

    public SelectConfirmClickListener(CpuSelectView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        List<AppInfo> res = new ArrayList<>();
        Iterator<AppInfo> iterator = view.apps.iterator();
        while(iterator.hasNext()) {
            AppInfo app = iterator.next();
            if(app != null && app.type == 2) {
                res.add(app);
            }
        }
        // With nothing selected or no callback set, the click does nothing. The cast requires the
        // callback to be a CpuSelectListener.
        if(res.size() > 0 && view.callback != null) {
            CpuSelectListener listener = (CpuSelectListener) view.callback;
            listener.activity.selectView.setVisibility(View.GONE);
            listener.activity.killView.setVisibility(View.VISIBLE);
            // The same list goes to clearRunProgram and to startKill, and the kill listener is
            // attached only after startKill.
            listener.activity.clearRunProgram(res);
            listener.activity.killView.startKill(res);
            listener.activity.killView.setOnCallBack(new AppKillListener(listener));
        }
    }
}
