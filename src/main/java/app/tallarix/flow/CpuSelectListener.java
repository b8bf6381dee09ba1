/*
 * Selection callback that carries the CuCoActivity. SelectConfirmClickListener casts the select
 * view's callback to this type to reach that activity's views.
 */
package app.tallarix.flow;

import clean.phone.titusclean.application.function.cpu.CuCoActivity;
import clean.phone.titusclean.application.function.cpu.widget.CpuSelectView;

public class CpuSelectListener implements CpuSelectView.SelectCallback {
    public final CuCoActivity activity;

    public CpuSelectListener(CuCoActivity activity) {
        this.activity = activity;
    }
}
