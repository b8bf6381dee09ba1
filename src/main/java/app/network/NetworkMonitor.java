/*
 * Keeps the connection flag and last-notice time held by a Wif instance in step with network
 * callbacks. When a network becomes available, it reads the extra info of the active network. It
 * calls the Wif callback with that info only when the info is non-empty, the flag was false and
 * the last notice is old enough.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;

import clean.phone.titusclean.mon.re.Wif;

public class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    public final Wif wifi;
    public final ConnectivityManager connectivityManager;

    public NetworkMonitor(Wif wifi, ConnectivityManager connectivityManager) {
        this.wifi = wifi;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // With no active default network yet there is no extra info to report.
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        String ssid = activeInfo == null ? null : activeInfo.getExtraInfo();
        // Milliseconds since the last notice: with now at 10000 and the last notice at 8000 this
        // gives 2000, which is below 3000, so nothing is reported.
        long sinceLastNotice = System.currentTimeMillis() - Wif.getLastChangeTime(wifi).get();
        // Notify only on a new connection and at most once every 3 seconds
        if (!TextUtils.isEmpty(ssid) && sinceLastNotice >= 3000 && !Wif.isConnected(wifi).get()) {
            Wif.StatusCallback statusCallback = wifi.callback;
            if (statusCallback != null) {
                statusCallback.onConnected(ssid);
            }
            Wif.getLastChangeTime(wifi).set(System.currentTimeMillis());
        }
        // The flag is set after the check, so a second onAvailable while still connected sees true
        // and stays silent.
        Wif.isConnected(wifi).set(true);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // Clearing the flag lets the next onAvailable report again once the 3-second gap has
        // passed.
        Wif.isConnected(wifi).set(false);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        Wif.isConnected(wifi).set(false);
    }
}
