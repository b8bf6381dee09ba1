/*
 * Wraps the default MMKV instance with typed static getters and setters. Each one calls initStore
 * first, so no setup call is needed before use, and every call shares one instance.
 */
package app.util2;

import com.tencent.mmkv.MMKV;

public class MmkvStore {
    public static MMKV store;

    public static void initStore() {
        if (store == null) {
            synchronized (MmkvStore.class) {
                // The check inside the lock stops two threads that both saw null from creating the
                // instance twice.
                if (store == null) {
                    store = MMKV.defaultMMKV();
                }
            }
        }
    }


    public static boolean getBoolean(String key, boolean defaultValue) {
        initStore();
        // The default value is returned when the key has no stored value.
        return store.decodeBool(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        initStore();
        return store.decodeInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        initStore();
        return store.decodeLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        initStore();
        return store.decodeString(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        initStore();
        store.encode(key, value);
    }

    public static void setInt(String key, int value) {
        initStore();
        store.encode(key, value);
    }

    public static void setLong(String key, long value) {
        initStore();
        store.encode(key, value);
    }

    public static void setString(String key, String value) {
        initStore();
        store.encode(key, value);
    }
}
