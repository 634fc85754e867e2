/*
 * Converts between byte arrays and space-separated uppercase hex text. It also pulls a fixed
 * 29-byte block out of a longer packet.
 */
package com.zendatro.utils;

public class HexUtils {

    // 字节数组转换成字符串
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // A null or empty array yields null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }

        for (byte b : src) {
            // Masking gives the unsigned value, so byte -1 prints as "FF" rather than a
            // sign-extended form.
            int v = b & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            // Every byte is followed by a space; {0x0A, (byte)0xFF} gives "0A FF " with a trailing
            // space.
            stringBuilder.append(hv + " ");
        }
        return stringBuilder.toString();
    }


    /**
     * 字符串转换成字节数组
     *
     * @param hex
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        // Upper-casing lets lowercase input work: "0aff" gives {0x0A, (byte)0xFF}.
        hex = hex.toUpperCase();
        // Integer division means an odd-length string drops its last character.
        int length = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] buffer = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            buffer[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return buffer;
    }

    /**
     * 将字符转换成字节
     *
     * @param c
     * @return byte
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    //总长度：11 + ……   1d为通用字段 其他为无符号截取字段
    public static byte[] dataToBonBonBearData(byte[] data){
        if(data.length < 12) return null;
        byte minLen = data[11];
        // The byte at index 11 must equal 0x1d (29), and at least 41 bytes must be present. Bytes
        // 12 through 40 are then copied, which fills the 29-byte result exactly.
        if (minLen != (byte)0x1d || data.length < 12 + minLen) return null;
        byte[] tempData = new byte[29];
        System.arraycopy(data,12,tempData,0,minLen);
        return tempData;
    }
}
