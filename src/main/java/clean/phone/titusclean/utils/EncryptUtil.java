/*
 * Decrypts strings and asset files with the help of native-lib, which supplies the AES key and
 * reads encrypted files. deStr Base64-decodes a string and decrypts it with AES-CFB using that
 * key. readingEnFileByAssets copies an asset into the external cache and passes it to the native
 * reader. The single instance is created lazily by the holder class on the first getInstance call.
 */
package clean.phone.titusclean.utils;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    static {
        // Loaded when the class initializes, before any native method can be called.
        System.loadLibrary("native-lib");
    }

    private EncryptUtil() {
    }

    public static EncryptUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public native String nativeKey();

    public native String startReadingEnFile(String path, String tempPath);

    /**
     * Returns null when anything fails, such as bad Base64 or a key whose byte length is not 16,
     * 24 or 32.
     */
    public String deStr(String origin) {
        String result = null;
        String key = nativeKey();

        try {
            byte[] byteMi = Base64.decode(origin.getBytes(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            // The IV is as long as the cipher block, which is 16 bytes for AES.
            IvParameterSpec vector = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, vector);
            byte[] byteAes = cipher.doFinal(byteMi);
            result = new String(byteAes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String readingEnFileByAssets(Context context, String fileName) {
        File enFile = new File(context.getExternalCacheDir(), "cache_" + fileName);
        try {
            InputStream open = context.getAssets().open(fileName);
            // Copies the asset in 1024-byte chunks, and only when no cached copy exists or the
            // existing one is empty.
            if (!enFile.exists() || enFile.length() == 0) {
                FileOutputStream outputStream = new FileOutputStream(enFile);
                byte[] temp = new byte[1024];
                int len = 0;
                try {
                    while ((len = open.read(temp)) != -1) {
                        outputStream.write(temp, 0, len);
                    }
                    outputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    open.close();
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        File deFile = new File(context.getExternalCacheDir(), "de_" + fileName);
        String result = startReadingEnFile(enFile.getAbsolutePath(), deFile.getAbsolutePath());
        // Both files are deleted after the native read, so every call copies the asset again.
        enFile.delete();
        deFile.delete();
        return result;
    }

    private static class InstanceHolder {
        public static final EncryptUtil INSTANCE = new EncryptUtil();
    }

}
