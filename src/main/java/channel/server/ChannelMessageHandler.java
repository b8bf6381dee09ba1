package channel.server;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import app.util.CryptoUtil;
import app.util.DeviceUtil;
import app.network.request.JsonObjectRequest;
import app.network.request.RequestManager;

import clean.phone.titusclean.utils.EncryptUtil;

import com.android.volley.Request;

import app.common.util.AppStats;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles two message kinds: reconnecting to the referrer service and sending the channel request.
 */
public class ChannelMessageHandler implements Handler.Callback {

    public static final int MSG_RETRY_CONNECT = 1;
    /**
     * Delay in milliseconds, so 15000 is 15 s.
     */
    public static final int MSG_RETRY_INTERVAL = 15000;
    public final ChannelManager channelManager;
    public static final int MSG_REQUEST_CHANNEL = 2;

    public ChannelMessageHandler(ChannelManager manager) {
        this.channelManager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RETRY_CONNECT:
                // Only counted here; no cap is applied in this class.
                channelManager.connectCount++;
                channelManager.connect();
                break;
            case MSG_REQUEST_CHANNEL:
                // Counted before the in-flight check, so a skipped request still uses up one of
                // the retries ServerErrorListener allows.
                channelManager.retryCount++;
                if (!channelManager.requesting) {
                    HashMap<String, String> params = new HashMap<>();
                    JSONObject userInfoObject = new JSONObject();
                    // A JSONException stops filling the remaining fields, but the request is still
                    // sent with whatever fields were already added.
                    try {
                        userInfoObject.put(EncryptUtil.getInstance().deStr("3AEs"), "YOUR_APP_ID");
                        userInfoObject.put(EncryptUtil.getInstance().deStr("wAslA23PTg=="), "YOUR_APP_KEY");

                        String channel = AppStats.getChannel();
                        userInfoObject.put(EncryptUtil.getInstance().deStr("0wg="), channel);
                        userInfoObject.put(EncryptUtil.getInstance().deStr("0Qkm"), Settings.Secure.getString(channelManager.context.getContentResolver(), Settings.Secure.ANDROID_ID));
                        userInfoObject.put(EncryptUtil.getInstance().deStr("0wkm"), DeviceUtil.getClientId());
                        Context context = channelManager.context;
                        int versionCode;
                        try {
                            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            // A missing package is reported as version 0 instead of dropping the
                            // request.
                            versionCode = 0;
                        }
                        userInfoObject.put(EncryptUtil.getInstance().deStr("xgUw"), versionCode);
                        String gid = DeviceUtil.getGid(channelManager.context);
                        userInfoObject.put(EncryptUtil.getInstance().deStr("1wErCQ=="), gid);
                        // True exactly when the gid is neither null nor empty.
                        userInfoObject.put(EncryptUtil.getInstance().deStr("0QQdGX7DSFZ1AzY="), !TextUtils.isEmpty(gid));
                        userInfoObject.put(EncryptUtil.getInstance().deStr("xBkyCA=="), EncryptUtil.getInstance().deStr("0QkmMn/LTGJ/BQ=="));
                        userInfoObject.put(EncryptUtil.getInstance().deStr("3Q8mCGA="), DeviceUtil.getDeviceModel());
                        // "0" only when a server time is known and the referrer is still pending
                        userInfoObject.put(EncryptUtil.getInstance().deStr("3g8uAms="), AppStats.getServerTime() != 0
                                && channelManager.referrerPending ? "0" : "1");
                        userInfoObject.put(EncryptUtil.getInstance().deStr("3xM0CH4="), Build.VERSION.RELEASE);
                        userInfoObject.put(EncryptUtil.getInstance().deStr("wxUgMm/K"), AppStats.getSubChannel());
                        userInfoObject.put(EncryptUtil.getInstance().deStr("3gU1MnnRTk8="), 1);
                        userInfoObject.put(EncryptUtil.getInstance().deStr("wgUkCH7QTk8="), AppStats.getReportParam());
                        userInfoObject.put(EncryptUtil.getInstance().deStr("wgU2GH7MdF50"), 1);
                        userInfoObject.put(EncryptUtil.getInstance().deStr("2Q4xGW3OR2JvAiT1kA4="), DeviceUtil.getInstallSource(channelManager.context));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StringBuilder stringBuilder = new StringBuilder().append("请求渠道服务器，参数:").append(userInfoObject.toString());
                    // The whole user-info JSON travels encrypted as one form field. The client id
                    // is added separately in clear.
                    String encryptedUserInfo = CryptoUtil.encrypt(userInfoObject.toString());
                    stringBuilder.toString();

                    params.put(EncryptUtil.getInstance().deStr("1AE2DA=="), encryptedUserInfo);
                    // Concatenation sends "null" when no client id is available.
                    params.put(EncryptUtil.getInstance().deStr("3gU1"), DeviceUtil.getClientId() + "");
                    // POST request. Both the success and error listeners decide when requesting is
                    // cleared.
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                            EncryptUtil.getInstance().deStr("2BQ2HX+YBBJ9HTi23RwibGwV/dPRr8+fqQEJp9po7ytLc1j4rc15aMQ="), params,
                            new ServerResponseListener(channelManager), new ServerErrorListener(channelManager));
                    RequestManager.getInstance().getRequestQueue()
                            .add(request);

                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
