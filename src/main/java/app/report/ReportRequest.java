/*
 * POST request for the activity report whose form parameters come from ReportManager.buildParams
 * at encoding time, not at construction.
 */
package app.report;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class ReportRequest extends StringRequest {

    public final ReportManager managerInstance;

    public ReportRequest(ReportManager manager, int requestMethod, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(requestMethod, url, responseListener, errorListener);
        this.managerInstance = manager;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley calls this while building the body; an empty map means buildParams failed.
        return this.managerInstance.buildParams();
    }

}
