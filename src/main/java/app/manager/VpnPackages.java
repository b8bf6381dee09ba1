/*
 * Fixed set of package names, mostly VPN clients, filled once in the constructor.
 * getElectricityApps merges it into the white list, so these apps stay listed but keep type 0
 * instead of 2.
 */
package app.manager;

import java.util.HashSet;

public final class VpnPackages extends HashSet<String> {

    public VpnPackages() {
        add("com.github.shadowsocks");
        add("com.astrill.astrillvpn");
        add("com.jrzheng.supervpnfree");
        add("net.openvpn.openvpn");
        add("com.easyovpn.easyovpn");
        add("org.hola");
        add("hotspotshield.android.vpn");
        add("com.freevpnintouch");
        add("com.aed.droidvpn");
        add("com.avast.android.vpn");
        add("free.vpn.unblock.proxy.vpnmaster");
        add("com.android.vending");
        add("com.google.android.instantapps.supervisor");
    }

}
