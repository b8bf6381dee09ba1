/*
 * Reads the size of the file system that holds a path through StatFs, giving 0 when the path
 * cannot be queried.
 */
package app.util2;

import android.os.StatFs;

public class StorageUtils {
    public static long totalSize;
    public static long usedSize;
    public static long freeSize;
    public static long cacheSize;

    public static long getTotalBytes(String path) {
        long totalBytes;
        try {
            StatFs statFs = new StatFs(path);
            // Both int values are widened before multiplying, so a large volume does not overflow
            // int.
            totalBytes = ((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount());
        } catch (Exception e) {
            e.printStackTrace();
            totalBytes = 0;
        }
        return totalBytes;
    }

    public static long getUsedBytes(String path) {
        try {
            StatFs statFs = new StatFs(path);
            // Used space is total bytes minus free bytes, each taken as block size times a block
            // count.
            return (statFs.getBlockSizeLong() * statFs.getBlockCountLong()) - (statFs.getBlockSizeLong() * statFs.getFreeBlocksLong());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
