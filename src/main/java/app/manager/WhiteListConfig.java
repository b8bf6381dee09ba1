/*
 * Supplies package lists: an instance method hands back SystemUtils' default whitelist, while two
 * static methods build fresh lists of packages to hide or skip.
 */
package app.manager;

import android.content.Context;

import app.clean.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class WhiteListConfig {

    public static WhiteListConfig instance;

    public Context context;

    public WhiteListConfig(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static WhiteListConfig getInstance(Context context) {

        if (instance == null) {
            synchronized (WhiteListConfig.class) {
                // Only the first call's context is used; later contexts are ignored.
                if (instance == null) instance = new WhiteListConfig(context);
            }
        }

        return instance;
    }

    /**
     * Packages that are never cleaned: they stay listed with type 0.
     */
    public List<String> getWhiteList() {
        return SystemUtils.getDefaultWhiteList();
    }

    /**
     * Packages that can't be shown after cleaning, this app first.
     */
    public static List<String> getIgnore_NoShow_Pkg() {
        List<String> list = new ArrayList<>();
        // MainApplication.instance must already be set when this runs.
        list.add(clean.phone.titusclean.MainApplication.instance.getPackageName());
        return list;
    }

    /**
     * Sensitive packages that are never listed.
     */
    public static List<String> getMustIgnoreSysPkg() {
        // A new list on every call, so callers may change it freely.
        List<String> list = new ArrayList<>();
        list.add("android");
        list.add("com.android.systemui");
        list.add("com.android.phone");
        list.add("com.android.settings");
        list.add("com.google.android.gms");
        list.add("com.google.android.gsf");
        return list;
    }

}
