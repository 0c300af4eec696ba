/*
 * Formats the current moment in the default time zone. A new SimpleDateFormat is built on each
 * call, so no formatter is shared.
 */
package org.kymjs.aframe.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间
 */
public class CalendarUtil {

    /** 当前日期 yyyyMMdd */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** 当前时间 HHmmss */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HHmmss").format(new Date());
    }
}
