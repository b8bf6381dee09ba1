package channel.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.module.channel.sdk.callback.ChannelCallback;
import app.module.channel.sdk.callback.ServerDataUpdater;

import com.android.installreferrer.api.InstallReferrerClient;

/**
 * Install attribution: reads the install referrer from the Play referrer service and asks the
 * channel server for the app's channel. ChannelMessageHandler runs both steps on the main looper;
 * a changed channel is passed on to the callback.
 */
public class ChannelManager implements ServerDataUpdater {
    public Context context;
    public Handler handler;
    public InstallReferrerClient installReferrerClient;
    public ChannelCallback callback;
    public boolean requesting;
    // The referrer stays pending until the referrer service has given it.
    public boolean referrerPending = true;
    public int connectCount;
    public int retryCount;

    public ChannelManager(Context context, ChannelCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper(), new ChannelMessageHandler(this));
        this.installReferrerClient = InstallReferrerClient.newBuilder(this.context).build();
    }

    public static ServerDataUpdater getServerDataTarget(ChannelManager manager) {
        return manager;
    }

    /**
     * Sends the first channel request, with the referrer still pending, and connects to the
     * referrer service, which sends another once it has the referrer.
     */
    public void start() {
        handler.sendEmptyMessage(ChannelMessageHandler.MSG_REQUEST_CHANNEL);
        connect();
    }

    public void connect() {
        installReferrerClient.startConnection(new InstallReferrerResponseHandler(this));
    }

    @Override
    public void updateServerData() {
        callback.onChannelChanged();
    }
}
