/*
 * Volley success callback that hands the response body to ReportManager.handleResponse.
 */
package app.report;

import com.android.volley.Response;

//成功回调
public class ReportSuccessListener implements Response.Listener<String> {

    public final ReportManager managerInstance;

    public ReportSuccessListener(ReportManager manager) {
        this.managerInstance = manager;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Any exception, such as malformed JSON or a missing field, becomes failure 9999
            // without retry, clearing the pending flag.
            this.managerInstance.handleResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            ReportManager.reportFailure(this.managerInstance, 9999, e.toString(), false);
        }

    }

}
