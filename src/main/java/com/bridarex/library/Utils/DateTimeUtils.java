package com.bridarex.library.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateTimeUtils {

    /**
     * 按格式把日期转成字符串
     *
     * @param date    日期
     * @param pattern 格式，如 "yyyy"、"MM"、"dd"
     */
    public static String formatDateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 取某年某月的天数
     *
     * @param year  年
     * @param month 月（1-12）
     */
    public static int dayCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
