/*
 * Enumerates four junk categories. Each carries a numeric id from 1 to 4, a title string resource,
 * and a normal and a white icon resource. The getters expose only the title and the normal icon.
 */
package app.junk.bean;

import com.uigooki.junk.cleaner.mobile.fast.R;

public enum JunkType {
    APK_JUNK_TYPE(1, R.string.Useless_APKs,
            R.drawable.ic_apk,
            R.drawable.ic_white_apk),
    CACHE_JUNK_TYPE(2, R.string.Cache_Junk,
            R.drawable.ic_cache, R.drawable.ic_white_cache),
    RESIDUAL_JUNK_TYPE(3, R.string.Residual_Junk, R.drawable.ic_residual, R.drawable.ic_white_residual),
    COMMON_JUNK_TYPE(4, R.string.Common_Junk, R.drawable.ic_common, R.drawable.ic_white_common);


    public int typeId;
    public int titleResId;
    public int iconResId;
    /**
     * White variant of the icon. No getter here returns it, so callers read the field directly.
     */
    public int whiteIconResId;

    JunkType(int typeId, int titleResId, int iconResId, int whiteIconResId) {
        this.iconResId = iconResId;
        this.typeId = typeId;
        this.titleResId = titleResId;
        this.whiteIconResId = whiteIconResId;
    }

    public int getTypeIconResId() {
        return iconResId;
    }

    public int getTypeTitleResId() {
        return titleResId;
    }
}
