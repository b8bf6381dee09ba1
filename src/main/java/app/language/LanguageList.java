/*
 * Holds the fixed, ordered language names offered for selection, with DEFAULT first. LanguageUtils
 * maps each name to a locale, and DEFAULT falls through to the system locale.
 */
package app.language;

import java.util.ArrayList;

public final class LanguageList extends ArrayList<String> {
    public LanguageList() {
        add("DEFAULT");
        add("English");
        add("한국어");
        add("Português");
        add("Deutsch");
        add("Italiano");
        add("Türkçe");
        add("ไทย");
        add("繁體中文");
        add("Tiếng Việt");
        add("Français");
        add("日本語");
        add("Español");
        add("Indonesia");
        add("P\u0443\u0441\u0441\u043a\u0438\u0439");
    }
}
