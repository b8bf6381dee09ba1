/*
 * Fixed set of browser package names that getElectricityApps adds to its ignore set.
 */
package app.manager;

import java.util.HashSet;

public final class BrowserPackages extends HashSet<String> {

    public BrowserPackages() {
        //facebook
        add("com.facebook.katana");
        //谷歌
        add("com.android.chrome");
        add("com.chrome.beta");
        add("com.chrome.dev");

    }

}
