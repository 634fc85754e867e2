/*
 * Static helpers that convert text, hex strings, bytes and temperatures. hexStringToBytes parses
 * pairs of hex digits into ints, and getBytes turns those ints into signed bytes through getByte.
 * The temperature methods round to one decimal place.
 */
package com.zendatro.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * 字符和数字转换
 */
public class Translate {

    public static int strToInt(String str, int defValue) {
        // The default is returned whenever parsing throws NumberFormatException, which includes a
        // null string or a value outside the int range.
        int value = defValue;
        try {
            value = Integer.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    //字符串转为byte数组
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        int length = hexString.length();
        // Odd-length input returns null instead of dropping a character. Lowercase is accepted
        // because of the upper-casing that follows.
        if (length % 2 != 0) return null;
        hexString = hexString.toUpperCase(Locale.ENGLISH);
        int length2 = length / 2;
        char[] hexChars = hexString.toCharArray();
        int[] d = new int[length2];
        for (int i = 0; i < length2; i++)
            d[i] = charToInt(hexChars[i * 2]) << 4 | charToInt(hexChars[i * 2 + 1]);
        return getBytes(d);
    }

    /**
     * 将字符转换成字节
     *
     * @param c
     * @return byte
     */
    private static int charToInt(char c) {
        return "0123456789ABCDEF".indexOf(c);
    }


    /**
     * int[] -> byte[]
     * */
    public static byte[] getBytes(int[] ints) {
        byte[] bytes = new byte[ints.length];
        if (ints.length > 0) {
            for (int i = 0; i < ints.length; i++) {
                bytes[i] = getByte(ints[i]);
            }
        }

        return bytes;
    }

    /**
     * byte数组->字符串
     *
     * @param data byte数组
     * @return 字符串
     */
    public static String byteArray2String(byte[] data) {
        String string = "";
        try {
            // An encoding failure leaves the empty string as the result.
            string = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return string;
    }

    //摄氏度 转 华 氏度
    public static double TempC2F(double c) {
        BigDecimal result;
        result = new BigDecimal((double) c * 9 / 5 + 32);
        // Rounds half up to one decimal place; 100 gives 212.0.
        return result.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //华氏度 转 摄氏度
    public static double TempF2C(double f) {
        BigDecimal result;
        result = new BigDecimal((f - 32) * 5 / 9);
        // Rounds half up to one decimal place; 212 gives 100.0.
        return result.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 转byte
     * 0x00-0xff 转byte
     * 0x00-0x7f (0-127) 不需要变化
     * 0x80-0xff 0x100 后的值
     * -1 : 0x00 - 0x01 ==> 0xff - 0x100
     * -2 : 0x00 - 0x02 ==> .....
     * -3 : 0x00 - 0x03
     */
    public static byte getByte(int value) {
        // When bit 7 is clear, the cast keeps the low eight bits unchanged.
        if ((value & 0x80) == 0) {
            return (byte) value;
        } else {
            // With bit 7 set, the low byte lies between 0x80 and 0xFF, and subtracting 0x100 maps
            // it to -128 through -1. For example, 0xFF gives 255 - 256 = -1.
            value = value & 0x00ff;
            return (byte) (value - 0x100);
        }
    }


    public static int getUnsignedByte(byte data) {
        // The mask undoes sign extension, so byte -1 returns 255 and byte 0x7F returns 127.
        return (int) (data & 0xFF);
    }
}
