/*
 * Holds an app's name, apk name, priority and starred flag, and sorts apps with higher priority
 * first, then starred before unstarred, then by name.
 */
package app.info;

public class AppInfo implements Comparable {

    public String appName;
    public int priority;
    public boolean starred;
    public String apkName;

    @Override
    public int compareTo(Object o) {
        // e.g. priority 5 against 3 gives -1, so 5 sorts first; with equal priority and star, a
        // null name on either side makes the two equal (0).
        AppInfo tmp  = (AppInfo) o;
        int result = 1;
        if(priority == tmp.priority){
            if(starred == tmp.starred){
                if(appName != null && tmp.appName != null){
                    return appName.compareTo(tmp.appName);
                }
                result = 0;
            }else{
                result = starred ? -1 : 1;
            }
        }else{
            result = priority > tmp.priority ? -1 : 1;
        }
        return result;
    }

    public AppInfo() {
    }

    public AppInfo(String name) {
        appName = name;
    }

    /**
     * Never returns null; a missing value reads as an empty string, and getAppName works the same
     * way.
     */
    public String getApkName() {
        if(apkName == null){
            return "";
        }
        return apkName;
    }

    public String getAppName() {
        if(appName == null){
            return "";
        }
        return appName;
    }
}
