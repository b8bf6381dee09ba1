package common.util.text.helper;

import java.util.Collection;
import java.util.Collections;

/**
 * String building helpers of the scanners and the app manager.
 */
public class ListUtils {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return builder(start);
    }

    public static String appendPair(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendTriple(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String joinPath(String parent, String child) {
        return concat(parent, child);
    }

    public static void addAll(Collection<String> collection, String... items) {
        Collections.addAll(collection, items);
    }
}
