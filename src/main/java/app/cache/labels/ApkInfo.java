package app.cache.labels;

/**
 * What JunkScanner reads out of an APK file: its package, label and version.
 */
public class ApkInfo {
    public String packageName;
    public String appLabel;
    public String versionName;
    public int versionCode;
}
