/*
 * Turns a byte count into a short text in GB, MB, KB or B, using 1024 as the step between units.
 */
package app.util2;

import java.text.DecimalFormat;

public class SizeFormatter {
    /**
     * The pattern keeps one decimal. For example, 1536 bytes becomes 1.5 and then 1.5KB, and 1024
     * bytes gives 1.0KB.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("###.0");

    /**
     * format bytes to be B, KB, MB or GB string
     *
     * @param size to be formatted
     * @return the formatted string
     */
    public static String getRomToStr(long size) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("###.0");
        }
        StringBuffer sb = new StringBuffer();
        if (size >= 1024.0 * 1024 * 1024) {
            double avail = size / (1024.0 * 1024 * 1024);
            sb.append(decimalFormat.format(avail));
            sb.append("GB");
        } else if (size >= 1024.0 * 1024) {
            double avail = size / (1024.0 * 1024);
            sb.append(decimalFormat.format(avail));
            sb.append("MB");
        } else if (size >= 1024.0) {
            double avail = size / (1024.0);
            sb.append(decimalFormat.format(avail));
            sb.append("KB");
        } else if (size <= 0) {
            sb.append("0B");
        } else {
            sb.append((int) size);
            sb.append("B");
        }

        return sb.toString();
    }
}
