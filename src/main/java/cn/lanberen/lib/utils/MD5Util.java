package cn.lanberen.lib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests, as 32 lowercase hex characters or as the raw 16 bytes.
 */
public class MD5Util {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Hex digest of the UTF-8 bytes of s.
     */
    public static String MD5(String s) {
        return MD5(s.getBytes(UTF_8));
    }

    /**
     * Hex digest of b.
     */
    public static String MD5(byte[] b) {
        byte[] digest = digest(b);
        char[] chars = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            chars[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[digest[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Raw 16-byte digest of the UTF-8 bytes of s.
     */
    public static byte[] MD5To16Bytes(String s) {
        return digest(s.getBytes(UTF_8));
    }

    private static byte[] digest(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
