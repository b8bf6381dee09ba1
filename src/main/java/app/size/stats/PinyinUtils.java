/*
 * Turns Chinese text into toneless lowercase pinyin, with one format object built once and reused
 * by every getSelling call through the shared instance.
 */
package app.size.stats;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音，用于按首字母排序
 */
public class PinyinUtils {

    public static final PinyinUtils instance = new PinyinUtils();

    public final HanyuPinyinOutputFormat format;

    public PinyinUtils() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // With WITH_V, ü is written as v, so 绿 gives lv.
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Spells each Chinese character of the text in pinyin (first reading, no tone) and keeps every
     * other character as it is: "微信 2" gives "weixin 2".
     */
    public String getSelling(String text) {
        StringBuilder builder = new StringBuilder();
        // Walks the text char by char, so text must not be null.
        for (char ch : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (Exception e) {
            }
            // Characters without a reading, such as digits and spaces, give null and are kept as
            // they are; so is a character whose lookup threw above.
            if (readings != null && readings.length > 0) {
                builder.append(readings[0]);
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }
}
