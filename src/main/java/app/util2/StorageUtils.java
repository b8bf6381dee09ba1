package app.util2;

import android.os.StatFs;

public class StorageUtils {
    public static long totalSize;
    public static long usedSize;
    public static long freeSize;
    public static long cacheSize;

    public static long getTotalBytes(String path) {
        long longValue;
        try {
            StatFs statFs = new StatFs(path);
            // Both factors are widened to long before multiplying so large volumes do not overflow
            // int. Any failure returns 0.
            longValue = ((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount());
        } catch (Exception e) {
            e.printStackTrace();
            longValue = 0;
        }
        return longValue;
    }

    public static long getUsedBytes(String path) {
        try {
            StatFs r1 = new StatFs(path);
            // Used bytes are total blocks minus free blocks. An invalid path returns 0.
            return (r1.getBlockSizeLong() * r1.getBlockCountLong()) - (r1.getBlockSizeLong() * r1.getFreeBlocksLong());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
