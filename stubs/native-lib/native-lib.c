/*
 * Stand-in for native-lib, the JNI library that clean.phone.titusclean.utils.EncryptUtil loads.
 * The real library holds the key of the app's hidden strings and decrypts its encrypted assets;
 * this one holds no key and reads no file: both calls return null, so EncryptUtil.deStr and
 * EncryptUtil.readingEnFileByAssets return null and the code after them runs as written.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_clean_phone_titusclean_utils_EncryptUtil_nativeKey(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    return NULL;
}

JNIEXPORT jstring JNICALL
Java_clean_phone_titusclean_utils_EncryptUtil_startReadingEnFile(JNIEnv *env, jobject self,
                                                                 jstring path, jstring tempPath) {
    (void) env;
    (void) self;
    (void) path;
    (void) tempPath;
    return NULL;
}
