package app.report;

import d.a.c.a.j;
import d.a.c.s;

import java.util.Map;

public class ReportRequest extends j {

    public final ReportManager managerInstance;

    public ReportRequest(ReportManager manager, int requestMethod, String url, s.b_2<String> responseListener, s.a_2 errorListener) {
        super(requestMethod, url, responseListener, errorListener);
        this.managerInstance = manager;
    }

    @Override
    public Map<String, String> getParams() {
        return this.managerInstance.buildParams();
    }

}
