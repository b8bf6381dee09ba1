/*
 * Callback through which a view asks its owner to obtain storage permission.
 */
package app.clean.scan;

public interface StoragePermissionListener {
    void onGetStoragePermission();
}
