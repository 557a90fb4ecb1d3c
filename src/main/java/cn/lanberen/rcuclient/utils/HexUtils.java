/*
 * Converts between hex strings and bytes, accepting either letter case on input and writing lower
 * case on output; null or empty input gives null.
 */
package cn.lanberen.rcuclient.utils;

public class HexUtils {
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high digit is shifted four bits left and ORed with the low digit: "1F" gives
            // 1<<4 | 15 = 31.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static String hexStringToText(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        StringBuilder d = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Appends each byte's signed decimal value with no separator, so "7F80" gives "127"
            // then "-128", which reads as "127-128".
            d.append("" + (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1])));
        }
        return d.toString();
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // 以十六进制（基数 16）无符号整数形式返回一个整数参数的字符串表示形式
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // toHexString gives one digit for values below 16, so a leading 0 keeps two digits per
            // byte: 0x0A becomes "0a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    private static byte charToByte(char c) {
        // The index in the upper-case digit string is the digit's value, which is why callers
        // upper-case the input first.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
