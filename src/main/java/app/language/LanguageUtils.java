/*
 * Turns the stored language name (key select_language, default DEFAULT) into a Locale and writes
 * it into resource configurations. changeSelectLanguage stores the name, applies its locale to the
 * given context, then calls updateApplicationLocale, which rereads the stored name and applies it
 * to the application's resources, also setting default locales on API 24 and above.
 * initLanguageLocale applies the stored choice to one context and swallows failures. Any name
 * without a match, including DEFAULT, keeps the system locale taken from Resources.getSystem().
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import app.util2.MmkvStore;

import clean.phone.titusclean.MainApplication;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageUtils {
    /**
     * Shared static list of the selectable names, in display order.
     */
    public static ArrayList<String> languages = new LanguageList();

    /**
     * Changes the context's current Configuration object in place and then passes it to
     * updateConfiguration, so later lookups through these resources use the locale.
     */
    public static void applyLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static Locale getSelectedLocale() {
        // Starts from the system locale, so DEFAULT or any unknown stored name returns it
        // unchanged.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        String locale_select = MmkvStore.getString("select_language", "DEFAULT");
        switch (locale_select) {
            case "English":
                // Each match builds a language-only locale with no country; for example, stored
                // English gives new Locale("en").
                locale = new Locale("en");
                break;
            case "Português":
                locale = new Locale("pt");
                break;
            case "Deutsch":
                locale = new Locale("de");
                break;
            case "Español":
                locale = new Locale("es");
                break;
            case "Français":
                locale = new Locale("fr");
                break;
            case "P\u0443\u0441\u0441\u043a\u0438\u0439":
                locale = new Locale("ru");
                break;
            case "日本語":
                locale = new Locale("ja");
                break;
            case "한국어":
                locale = new Locale("ko");
                break;
            case "Indonesia":
                // Java's Locale has long used the language code in for Indonesian.
                locale = new Locale("in");
                break;
            case "繁體中文":
                locale = new Locale("zh");
                break;
            case "Tiếng Việt":
                locale = new Locale("vi");
                break;
            case "Türkçe":
                locale = new Locale("tr");
                break;
            case "ไทย":
                locale = new Locale("th");
                break;
            case "Italiano":
                locale = new Locale("it");
                break;
            default:
                break;
        }
        return locale;
    }

    public static void changeSelectLanguage(Context context, String language) {
        // The mapping matches getSelectedLocale's, except English and German use the
        // Locale.ENGLISH and Locale.GERMAN constants.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        if (language.equals("English")) {
            locale = Locale.ENGLISH;
        } else if (language.equals("한국어")) {
            locale = new Locale("ko");
        } else if (language.equals("Português")) {
            locale = new Locale("pt");
        } else if (language.equals("Deutsch")) {
            locale = Locale.GERMAN;
        } else if (language.equals("Italiano")) {
            locale = new Locale("it");
        } else if (language.equals("Türkçe")) {
            locale = new Locale("tr");
        } else if (language.equals("ไทย")) {
            locale = new Locale("th");
        } else if (language.equals("繁體中文")) {
            locale = new Locale("zh");
        } else if (language.equals("Tiếng Việt")) {
            locale = new Locale("vi");
        } else if (language.equals("Français")) {
            locale = new Locale("fr");
        } else if (language.equals("日本語")) {
            locale = new Locale("ja");
        } else if (language.equals("Español")) {
            locale = new Locale("es");
        } else if (language.equals("Indonesia")) {
            locale = new Locale("in");
        } else if (language.equals("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
            locale = new Locale("ru");
        }
        // The name is stored before updateApplicationLocale runs, because that method rereads the
        // stored value rather than taking the locale as an argument.
        MmkvStore.setString("select_language", language);
        applyLocale(context, locale);
        updateApplicationLocale();
    }

    public static String getLocaleSelectLanguage() {
        return MmkvStore.getString("select_language", "DEFAULT");
    }

    public static void updateApplicationLocale() {
        try {
            Locale selectedLocale = getSelectedLocale();
            // Reads the static application instance; if that lookup or anything below throws, the
            // exception is printed and the locale is left partly applied.
            Context applicationContext = MainApplication.instance.getApplicationContext();
            Resources resources = applicationContext.getApplicationContext().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.locale = selectedLocale;
            // Build.VERSION_CODES.N is API 24, where LocaleList and setLocales exist; older
            // versions set only configuration.locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(selectedLocale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                applicationContext.getApplicationContext().createConfigurationContext(configuration);
                Locale.setDefault(selectedLocale);
            }
            // This runs on every API level, after the locale list has been set on newer ones.
            resources.updateConfiguration(configuration, displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initLanguageLocale(Context context) {
        try {
            // Exceptions are printed and ignored, so a failed lookup leaves the context's current
            // locale in place.
            applyLocale(context, getSelectedLocale());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
