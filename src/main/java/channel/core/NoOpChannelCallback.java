package channel.core;

import app.module.channel.sdk.callback.ChannelCallback;

import clean.phone.titusclean.MainApplication;

/**
 * Ignores every channel event; the application passed in is not kept.
 */
public class NoOpChannelCallback implements ChannelCallback {
    public NoOpChannelCallback(MainApplication app) {

    }

    @Override
    public void onChannelChanged() {

    }

    @Override
    public void onServerParamRequested(boolean success) {

    }
}
