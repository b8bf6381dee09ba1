package app.cache.labels;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's decoder of its hidden rule text. The encoded data is not in the tree, so
 * this holds no data and decodes nothing: both calls give empty text.
 */
public class StringUtil {
    public static List<Integer> data = new ArrayList<Integer>();

    public static String listToString(List<Integer> list) {
        return "";
    }

    public static String asciiToString(String text) {
        return "";
    }
}
