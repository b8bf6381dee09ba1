package app.module.channel.sdk.callback;

/**
 * Told when the channel server gives the app a new channel.
 */
public interface ChannelCallback {
    void onChannelChanged();

    void onServerParamRequested(boolean success);
}
