/*
 * Supplies fixed cleaner settings: the shared-preferences file name that CleanManager opens, and a
 * fresh list of five relative directory paths for callers to treat as ignored.
 */
package app.clean.engine;

import java.util.ArrayList;
import java.util.List;

public class CleanConfig {

    public static String prefsName = "com.security.cleaner_preferences";

    /**
     * Builds a new mutable list on each call, so a caller may change it without affecting later
     * calls.
     */
    public static List<String> getIgnoreDirList() {
        List<String> ignoreList = new ArrayList<String>();

        ignoreList.add("/tencent/mobileQQ/diskcache");
        ignoreList.add("/tencent/QQjp/diskcache");
        ignoreList.add("/tencent/MobileQQi/diskcache");
        ignoreList.add("/tencent/QQLite/diskcache/");
        ignoreList.add("/tencent/blob/mqq");

        return ignoreList;

    }
}
