/*
 * App entry whose getPkgName returns an empty string when pkgName is null.
 */
package app.model;

public class AppInfo extends TreeNode {
    public String pkgName;

    public String getPkgName() {
        return pkgName == null ? "" : pkgName;
    }

}
