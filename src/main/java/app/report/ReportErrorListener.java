/*
 * Volley error callback for the activity report; it passes every network error to the owning
 * ReportManager as a failure without retry.
 */
package app.report;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

//上报失败回调
public class ReportErrorListener implements Response.ErrorListener {

    public final ReportManager managerInstance;

    public ReportErrorListener(ReportManager manager) {
        this.managerInstance = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ReportManager manager = this.managerInstance;
        NetworkResponse response = error.networkResponse;
        // When no HTTP response arrived, code 8888 is passed instead of a status, and the false
        // retry flag clears the pending flag.
        manager.handleFailure(response == null ? 8888 : response.statusCode, error.toString(), false);
    }
}
