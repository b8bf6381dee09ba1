package channel.server;

import app.util.CryptoUtil;
import app.util.MmkvStore;

import clean.phone.titusclean.utils.EncryptUtil;

import com.android.volley.Response;

import app.common.util.AppStats;

import org.json.JSONObject;

public class ServerResponseListener implements Response.Listener {
    public final ChannelManager channelManager;

    public ServerResponseListener(ChannelManager channelManager) {
        this.channelManager = channelManager;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request always delivers a JSONObject.
        JSONObject result = (JSONObject) response;
        try {
            String channel = null;
            String referrer = null;
            try {
                long curTime = result.getLong(EncryptUtil.getInstance().deStr("xAkvCH/WSlBs"));
                // Server time arrives in seconds and is stored in milliseconds, e.g. 1700000000
                // becomes 1700000000000. The first value is kept only once.
                if (curTime > 0) {
                    if (AppStats.getFirstServerTime() == 0) {
                        AppStats.setFirstServerTime(curTime * 1000);
                    }
                    AppStats.setServerTime(curTime * 1000);
                }

                int errCode = result.getInt(EncryptUtil.getInstance().deStr("0w8mCA=="));
                // A non-zero error code ends processing. The finally block still clears
                // requesting.
                if (errCode != 0) {
                    // 请求失败
                    return;
                }
                String data = result.getString(EncryptUtil.getInstance().deStr("3RMl"));
                data = CryptoUtil.decrypt(data);
                JSONObject dataJSON = new JSONObject(data);
                channel = dataJSON.getString(EncryptUtil.getInstance().deStr("0wg="));
                referrer = dataJSON.getString(EncryptUtil.getInstance().deStr("wxUgMm/K"));
                StringBuilder stringBuilder = new StringBuilder().append("请求渠道服务器，结果").append("channel:").append(channel);
                stringBuilder.toString();

                // Stored values are touched only when the channel or sub-channel differs from the
                // current one, so an unchanged reply triggers no update.
                if ((channel != null && !channel.equals(AppStats.getChannel())) ||
                        (referrer != null && !referrer.equals(AppStats.getSubChannel()))) {
                    AppStats.setChannel(channel);
                    MmkvStore.setString("sb_chl_la1290", referrer);
                    // The update callback is optional and skipped when no target is set.
                    if (ChannelManager.getServerDataTarget(channelManager) != null) {
                        ChannelManager.getServerDataTarget(channelManager).updateServerData();
                    }
                }
            } catch (Exception e) {
                // Any missing key or decryption failure abandons the whole update.
                e.printStackTrace();
                new StringBuilder().append("请求渠道服务器，结果解析异常:").append(e.getMessage()).toString();
                return;
            }
        } finally {
            // Runs on every path, including the early returns, so a later request is never blocked
            // by this one and starts with a full retry budget.
            channelManager.requesting = false;
            channelManager.retryCount = 0;
        }
    }
}
