package channel.server;

import app.util.MmkvStore;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public class InstallReferrerResponseHandler implements InstallReferrerStateListener {
    public final ChannelManager channelManager;

    public InstallReferrerResponseHandler(ChannelManager channelManager) {
        this.channelManager = channelManager;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            // OK is a successful connection; every other code goes to the retry path.
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established.
                try {
                    // Concatenation turns a null referrer into the string "null" rather than
                    // storing null.
                    String referrer = "" + channelManager.installReferrerClient.getInstallReferrer().getInstallReferrer();
                    MmkvStore.setString("ins_ref_asp22", referrer);

                    // 渠道服务器请求
                    if (!channelManager.requesting) {
                        // Cleared so the request built next reports the referrer as no longer
                        // pending.
                        channelManager.referrerPending = false;
                        channelManager.handler.sendEmptyMessage(ChannelMessageHandler.MSG_REQUEST_CHANNEL);
                    }
                } catch (Exception e) {
                    // A failed read is retried like a failed setup, so the connection is kept: a
                    // closed client cannot connect again.
                    channelManager.handler.sendEmptyMessageDelayed(ChannelMessageHandler.MSG_RETRY_CONNECT,
                            ChannelMessageHandler.MSG_RETRY_INTERVAL);
                    break;
                }
                channelManager.installReferrerClient.endConnection();
                break;
            default:
                // Any failure code retries after 15 s. Nothing here limits how often.
                channelManager.handler.sendEmptyMessageDelayed(ChannelMessageHandler.MSG_RETRY_CONNECT,
                        ChannelMessageHandler.MSG_RETRY_INTERVAL);

        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // The next connect() (a retry) sets the connection up again.
    }
}
