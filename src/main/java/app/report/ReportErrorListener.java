package app.report;

import d.a.c.m;
import d.a.c.s;
import d.a.c.w;

//上报失败回调
public class ReportErrorListener implements s.a_2 {

    public final ReportManager managerInstance;

    public ReportErrorListener(ReportManager manager) {
        this.managerInstance = manager;
    }

    @Override
    public void onErrorResponse(w error) {
        ReportManager manager = this.managerInstance;
        m response = error.a;
        manager.handleFailure(response == null ? 8888 : response.a, error.toString(), false);
    }
}
