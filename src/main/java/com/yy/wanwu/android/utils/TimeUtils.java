/*
 * Turns epoch-millisecond timestamps into text, either a relative age or a fixed date-time
 * pattern.
 */
package com.yy.wanwu.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String timeAgo(long time) {
        long currentTime = System.currentTimeMillis();
        // Integer division truncates: 90 s ago gives mins 1, 7200 s gives 2 hours, and a future
        // time gives a negative delta that takes the first branch.
        long delta = (currentTime - time) / 1000;
        long mins = delta / 60;
        if (delta <= 60) {
            return "刚刚";
        } else if (mins < 60) {
            return mins + "";
        } else {
            return mins / 60 + "";
        }
    }


    /**
     * 时间戳格式化
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long time) {
        Date nowDate = new Date(time);
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads;
        // it uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(nowDate);
    }


}
