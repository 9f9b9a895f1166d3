package com.bridarex.library.Utils;

/**
 * 字符串工具类
 */
public class StrUtils {

    /**
     * 字符串转int
     *
     * @param str          要转换的字符串
     * @param defaultValue 转换失败时返回的值
     */
    public static int toInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
