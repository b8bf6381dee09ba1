/*
 * On each broadcast it receives, this receiver registers a new NetworkMonitor, built with this Wif
 * and the ConnectivityManager, for a default NetworkRequest. Network changes are then reported
 * through that callback rather than through the broadcast. The atomic last-change time and
 * connected flag are reachable through static accessors. StatusCallback receives the SSID of a
 * newly connected network.
 */
package clean.phone.titusclean.mon.re;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import app.network.NetworkMonitor;

import clean.phone.titusclean.mon.ext.ParentBoradcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class Wif extends ParentBoradcastReceiver {

    public AtomicLong lastChangeTime = new AtomicLong();
    public AtomicBoolean connected = new AtomicBoolean();
    public StatusCallback callback;


    public static AtomicLong getLastChangeTime(Wif wif) {
        return wif.lastChangeTime;
    }

    public static AtomicBoolean isConnected(Wif wif) {
        return wif.connected;
    }

    /**
     * Told the network name (SSID) when a new network connects.
     */
    public interface StatusCallback {
        void onConnected(String ssid);
    }

    @Override
    public void onSelefReceiver(Context context, Intent intent, String action) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().build();
        NetworkMonitor networkMonitor = new NetworkMonitor(this, connectivityManager);
        // A new NetworkMonitor is built and registered on every broadcast received.
        connectivityManager.registerNetworkCallback(request, networkMonitor);
    }
}
