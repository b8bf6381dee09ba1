/*
 * Static typed get and set wrappers over one multi-process MMKV instance with ID analytics_data,
 * created lazily on first use. Each accessor calls ensureInitialized first, so MMKV.initialize
 * must have run before any read or write, or an IllegalStateException is thrown.
 */
package app.util;

import com.tencent.mmkv.MMKV;

public class MmkvStore {

    public static MMKV store;

    /**
     * The lock is taken only while store is still null, and the second check inside stops two
     * threads from both creating it.
     */
    public static void ensureInitialized() {
        if (store == null) {
            synchronized (MmkvStore.class) {
                if (store == null) {
                    // 初始化 MMKV（注意：context 需提前初始化 MMKV）
                    if (MMKV.getRootDir() == null) {
                        throw new IllegalStateException("You should Call MMKV.initialize() first.");
                    }
                    // Multi-process mode lets separate app processes read and write the same
                    // stored values.
                    store = MMKV.mmkvWithID("analytics_data", MMKV.MULTI_PROCESS_MODE);
                }
            }
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        ensureInitialized();
        return store.decodeBool(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        ensureInitialized();
        return store.decodeInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultVal) {
        ensureInitialized();
        return store.decodeLong(key, defaultVal);
    }

    public static String getString(String key, String defaultVal) {
        ensureInitialized();
        return store.decodeString(key, defaultVal);
    }

    public static void setBoolean(String key, boolean value) {
        ensureInitialized();
        store.encode(key, value);
    }

    public static void setInt(String key, int value) {
        ensureInitialized();
        store.encode(key, value);
    }

    public static void setLong(String key, long val) {
        ensureInitialized();
        store.encode(key, val);
    }

    public static void setString(String key, String value) {
        ensureInitialized();
        store.encode(key, value);
    }

}
