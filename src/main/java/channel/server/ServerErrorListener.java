package channel.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ServerErrorListener implements Response.ErrorListener {
    public final ChannelManager channelManager;

    public ServerErrorListener(ChannelManager channelManager) {
        this.channelManager = channelManager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        StringBuilder stringBuilder = new StringBuilder().append("请求渠道服务器，错误:");
        stringBuilder.append(error.toString());
        stringBuilder.toString();
        // Retries every 5 s while retryCount ≤ 3. Starting from 0, that gives at most four
        // attempts before giving up.
        if (channelManager.retryCount <= 3) {
            channelManager.handler.sendEmptyMessageDelayed(ChannelMessageHandler.MSG_REQUEST_CHANNEL, 5000);
        } else {
            // Resetting both flags lets a later request start with a full retry budget.
            channelManager.requesting = false;
            channelManager.retryCount = 0;
        }
    }
}
