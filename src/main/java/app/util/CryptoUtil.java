/*
 * String helpers: MD5 as lowercase hex, and AES/CBC/PKCS5Padding encryption and decryption as
 * Base64 text, using the SHA-256 digest of key as a 256-bit AES key and the UTF-8 bytes of iv as
 * the IV. Because key and IV are fixed, the same plaintext always encrypts to the same Base64
 * string, which keeps the parameter names ReportManager derives from encrypt constant.
 */
package app.util;

import net.iharder.Base64;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static String key = "YOUR_AES_KEY";
    /**
     * Its 16 ASCII characters give the 16-byte IV that AES/CBC requires; another length makes
     * cipher init throw.
     */
    public static String iv = "Wc4o3NbJVUPKvf1I";

    /**
     * 将明文编码为32位字符
     *
     * @param text 明文
     * @return 任务编码，32位
     */
    public static String MD5Encode(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] deText = md5.digest(text.getBytes());
            StringBuffer buf = new StringBuffer();
            // Each byte is masked to 0..255 and padded to two hex digits, e.g. 0x0a gives "0a" not
            // "a", so the 16 digest bytes always give 32 characters.
            for (byte de : deText) {
                int i = de & 0xff;
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    buf.append(0);
                }
                buf.append(hexString);
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 以 key 的 SHA-256 摘要作为 AES 密钥
     */
    public static Key getKey() {
        // Returns null if hashing fails; cipher init in encrypt or decrypt then throws, rethrown
        // as RuntimeException.
        Key key1 = null;
        try {

            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            key1 = new SecretKeySpec(bytes, "AES");


        } catch (Exception e) {

        }
        return key1;
    }


    /*解密操作*/
    public static String decrypt(String strForDecrypt) {
        try {
            // Input must be Base64 ciphertext from encrypt; bad Base64, bad padding or a different
            // key throws and is wrapped in RuntimeException.
            byte[] bytes = Base64.decode(strForDecrypt);
            Cipher cipher = null;
            IvParameterSpec ivParameterSpec = null;
            // 创建密码器
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            Key key1 = getKey();
            try {
                ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ivParameterSpec = null;
            }
            cipher.init(Cipher.DECRYPT_MODE, key1, ivParameterSpec);

            byte[] doFinalBytes = cipher.doFinal(bytes);

            return new String(doFinalBytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /*加密操作*/
    public static String encrypt(String s) {
        String reVal = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = null;
            Key key1 = getKey();
            try {
                ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ivParameterSpec = null;
            }
            cipher.init(Cipher.ENCRYPT_MODE, key1, ivParameterSpec);
            // Plaintext bytes use the platform default charset, the same charset new String uses
            // in decrypt.
            reVal = Base64.encodeBytes(cipher.doFinal(s.getBytes()));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return reVal;
    }
}
