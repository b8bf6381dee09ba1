/*
 * Sends an activity report to a server, normally once per day, and records the outcome in
 * MmkvStore. tryReportData decides whether to send, sendReport queues a Volley request whose body
 * buildParams builds only when the queue encodes it, and the success and error listeners route
 * back into handleResponse or handleFailure. Key local_report_data_v8zwfdhvsom holds the day of
 * the last accepted report, local_report_activity_is_show the day an activity last asked for one,
 * and local_report_data_9ecrz3tv is true from sending until success or a failure without retry.
 * The application field must be assigned before a request builds its parameters.
 */
package app.report;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import app.common.util.AppStats;

import app.network.request.RequestManager;
import app.util.CryptoUtil;
import app.util.DeviceUtil;
import app.util.MmkvStore;

import clean.phone.titusclean.utils.EncryptUtil;

import com.android.volley.Request;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {

    public Application application;

    public Handler handler;
    /**
     * Milliseconds handleFailure waits before a retry check.
     */
    public long retryDelay = 8000L;

    private ReportManager() {
    }

    /**
     * The holder class is initialized on first access to instance, so the single ReportManager is
     * created lazily.
     */
    public static class InstanceHolder {
        public static final ReportManager instance = new ReportManager();
    }

    /**
     * 请求失败
     */
    public static void reportFailure(ReportManager manager, int code, String desc, boolean isTryAgain) {
        // Static pass-through that ReportSuccessListener uses to report a failure.
        manager.handleFailure(code, desc, isTryAgain);
    }


    /**
     * 开发报活上报
     */
    public final void sendReport() {

        // Marked pending before queuing, so the flag is already set when either listener clears
        // it.
        MmkvStore.setBoolean("local_report_data_9ecrz3tv", true);

        // Method 1 is Volley's POST, so the body comes from ReportRequest.getParams.
        Request<String> request = new ReportRequest(this, 1, EncryptUtil.getInstance().deStr("2BQ2HX+YBBJ9HTi23RwibGwV/dPRr8+fqQEJp9po7ytLc1j4rc15aMQ="), new ReportSuccessListener(this), new ReportErrorListener(this));

        // The tag lets the queue find or cancel this request by name.
        request.setTag("report_request");
        RequestManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 尝试获取活跃上报数据
     *
     * @param forceRefresh 强制   区别上报和补报
     * @param isActivity   上活跃的  区别
     */
    public final void tryReportData(boolean forceRefresh, boolean isActivity) {

        String logStr = "进入了 报活上报 tryReportData 1 先判断是否是补报 " +
                "forceRefresh：" + forceRefresh + "  " +
                "isActivity：" + isActivity + "  " +
                "最后一个Activity展示出来的日子：" + MmkvStore.getInt("local_report_activity_is_show", 0) + "  " +
                "当前日子：" + AppStats.getCurrentDay();

        // An activity call stamps today, which later non-activity calls such as RetryTask require
        // before they may send.
        if (isActivity) {
            MmkvStore.setInt("local_report_activity_is_show", AppStats.getCurrentDay());
        }

        // Non-activity calls stop here unless an activity was shown today; e.g. a stored day 44
        // against a current day 45 returns without sending.
        if (!isActivity) {
            if (MmkvStore.getInt("local_report_activity_is_show", 0) != AppStats.getCurrentDay()) {

                return;
            }
        }

        String logStr2 = "进入了 报活上报 tryReportData 2 判断是否强制上报或者今日是否上报过了 forceRefresh：" + forceRefresh + "  " +
                "isActivity：" + isActivity + "  " +
                "最后一次上报服务器成功的日子：" + MmkvStore.getInt("local_report_data_v8zwfdhvsom", 0) + "  " +
                "当前日子：" + AppStats.getCurrentDay() + "  " +
                "是否有请求正在进行：" + AppStats.isRequesting();

        // Forced reports skip both the sent-today and the in-flight checks.
        if (forceRefresh) {

            sendReport();

        } else {

            // Sends only if no report succeeded today and AppStats reports no request running.
            if (MmkvStore.getInt("local_report_data_v8zwfdhvsom", 0) != AppStats.getCurrentDay() && !AppStats.isRequesting()) {

                sendReport();
            }
        }

    }


    /**
     * 构建请求参数
     *
     * @return 构建好的请求参数
     */
    public final Map<String, String> buildParams() {
        // If any step throws, including encryption or a null application, the map is cleared and
        // returned empty.
        Map<String, String> params = new HashMap<>();

        try {
            JSONObject requestParams = new JSONObject();
            String androidId = Settings.Secure.getString(this.application.getContentResolver(), Settings.Secure.ANDROID_ID);
            requestParams.put(EncryptUtil.getInstance().deStr("0Qkm"), androidId);
            requestParams.put(EncryptUtil.getInstance().deStr("0wg="), AppStats.getBaseParam());
            requestParams.put(EncryptUtil.getInstance().deStr("wxUgMm/K"), AppStats.getExtraParam());
            String optionalParam = AppStats.getOptionalParam();
            if (optionalParam != null) {
                if (!optionalParam.isEmpty()) {
                    requestParams.put(EncryptUtil.getInstance().deStr("wgUkCH7QTk8="), optionalParam);
                }
            }
            requestParams.put(EncryptUtil.getInstance().deStr("1wErCQ=="), DeviceUtil.getGid(this.application));
            boolean limited = false;
            // A failed GID lookup counts as not limited.
            try {
                limited = AppStats.getGidResult(this.application).limited;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The inverse of limited is sent, so true means the GID may be used.
            requestParams.put(EncryptUtil.getInstance().deStr("0QQdGX7DSFZ1AzY="), !limited);
            requestParams.put(EncryptUtil.getInstance().deStr("xBkyCA=="), EncryptUtil.getInstance().deStr("0QkmMn/LTGJ+DCLi"));
            requestParams.put(EncryptUtil.getInstance().deStr("0wkm"), DeviceUtil.getClientId());
            requestParams.put(EncryptUtil.getInstance().deStr("xgUw"), 1);
            requestParams.put(EncryptUtil.getInstance().deStr("3Q8mCGA="), this.application.getPackageName());
            requestParams.put(EncryptUtil.getInstance().deStr("0xA3"), DeviceUtil.getCpuName());
            requestParams.put(EncryptUtil.getInstance().deStr("3xM0CH4="), Build.VERSION.RELEASE);
            requestParams.put(EncryptUtil.getInstance().deStr("wgU2GH7MdF50"), 1);
            String todayKey = EncryptUtil.getInstance().deStr("3gU1MnnRTk8=");
            // 1 表示记录的时间与当前时间（GMT+8）在同一天
            int isToday;
            // Compares calendar year and day of year in GMT+8, e.g. a recorded year Y, day 45
            // against now year Y, day 45 gives 1 and day 44 gives 0; checking the year keeps the
            // same day of a different year from matching. A recorded time of 0 always gives 0.
            if (AppStats.getRecordedTime() != 0L) {
                long recordedTime = AppStats.getRecordedTime();
                Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                Calendar recorded = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                recorded.setTimeInMillis(recordedTime);
                int nowYear = now.get(1);
                int recordedYear = recorded.get(1);
                int nowDay = now.get(6);
                int recordedDay = recorded.get(6);
                isToday = nowYear == recordedYear && recordedDay == nowDay ? 1 : 0;
            } else {
                isToday = 0;
            }

            requestParams.put(todayKey, isToday);
            // With fixed key and IV, encryption is deterministic, so the first nine Base64
            // characters give a constant parameter name; the value is the whole JSON encrypted.
            String key = CryptoUtil.encrypt("YOUR_AES_KEY").substring(0, 9);
            String value = CryptoUtil.encrypt(requestParams.toString());
            params.put(key, value);
            key = CryptoUtil.encrypt("Wc4o3NbJVUPKvf1I").substring(0, 4);
            // Second entry is the MD5 hex of client id 184 joined to the same literal encrypted
            // above for the first name.
            value = CryptoUtil.MD5Encode("184" + "YOUR_AES_KEY");
            params.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            params.clear();
        }

        return params;
    }

    /**
     * 处理服务器返回结果
     *
     * @param response json
     * @throws JSONException 异常
     */
    public final void handleResponse(String response) throws JSONException {
        // Malformed JSON throws here; ReportSuccessListener catches it and reports failure 9999.
        JSONObject responseObj = new JSONObject(response);
        int code = responseObj.getInt(EncryptUtil.getInstance().deStr("0w8mCA=="));
        // Code 0 records today as reported and clears the pending flag; any other code is a
        // failure without retry.
        if (code == 0) {
            MmkvStore.setInt("local_report_data_v8zwfdhvsom", AppStats.getCurrentDay());
            MmkvStore.setBoolean("local_report_data_9ecrz3tv", false);
        } else {
            this.handleFailure(code, "response code not 0", false);
        }

        // A missing field throws here even after code 0 has already written the success flags.
        long serverTime = responseObj.getLong(EncryptUtil.getInstance().deStr("xAkvCH/WSlBs"));
        // Server time arrives in seconds and is stored in milliseconds, e.g. 1000 becomes 1000000;
        // the first value is written only while AppStats reports none, the latest on every
        // positive value.
        if (serverTime > 0L) {
            if (AppStats.getFirstServerTime() == 0L) {
                MmkvStore.setLong("fir_ser_ti_sl2546", serverTime * 1000L);
            }

            MmkvStore.setLong("la_ser_ti_sa_do", serverTime * 1000L);
        }

    }

    /**
     * 请求失败
     */
    public final void handleFailure(int code, String desc, boolean isTryAgain) {
        // The retry path leaves the pending flag set.
        if (isTryAgain) {
            if (this.handler == null) {
                // Created on first retry; a no-argument Handler binds to the calling thread's
                // Looper, so the first retry must come from a thread that has one.
                this.handler = new Handler();
            }

            // After retryDelay, RetryTask calls tryReportData(false, false), which sends only if
            // an activity showed today, nothing succeeded today and no request is running.
            this.handler.postDelayed(new RetryTask(this), this.retryDelay);
        } else {
            MmkvStore.setBoolean("local_report_data_9ecrz3tv", false);
        }

    }
}
