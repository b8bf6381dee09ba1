package app.module.channel.sdk.callback;

/**
 * Called by the channel server's response once a changed channel has been stored.
 */
public interface ServerDataUpdater {
    void updateServerData();
}
