/*
 * Static string-building helpers. appendPair and appendTriple append to the caller's builder, so
 * its content grows across calls, and each returns everything appended so far.
 */
package common.util.text.helper;

import java.util.Collection;
import java.util.Collections;

/**
 * String building helpers of the scanners and the app manager.
 */
public class TextHelper {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String appendPair(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendTriple(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    /**
     * No separator is added: "/sdcard/" + "x" gives "/sdcard/x", but "/sdcard" + "x" gives
     * "/sdcardx".
     */
    public static String joinPath(String parent, String child) {
        return parent + child;
    }

    public static void addAll(Collection<String> collection, String... items) {
        Collections.addAll(collection, items);
    }
}
