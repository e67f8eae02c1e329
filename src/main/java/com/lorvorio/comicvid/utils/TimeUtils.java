package com.lorvorio.comicvid.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", which sorts in time order as a string.
     */
    public static String getCurrentTime() {
        // Locale.US keeps ASCII digits whatever the device language. The time is in the device's
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Whether a "day/month/year" string is a real calendar date, e.g. 31/02/2000 is not.
     */
    public static boolean isValidDate(String strDate) {
        // matches() requires the whole string to fit. parse alone accepts trailing text after a
        // valid date.
        if (strDate == null || !strDate.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Non-lenient parsing rejects out-of-range days and months instead of rolling them over,
        // e.g. 31/02/2000.
        format.setLenient(false);
        try {
            format.parse(strDate);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * "2020-05-01" or "2020-05-01T10:00:00.000Z" to "01/05/2020"; anything else is returned as is.
     */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date) || date.length() < 10) {
            return date == null ? "" : date;
        }
        try {
            // Only the first ten characters are parsed, so any time part is dropped with no time
            // zone conversion.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.substring(0, 10));
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * A UTC timestamp "2020-05-01T10:00:00..." to local "01/05/2020 18:00"; anything else is
     * returned as is.
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time) || time.length() < 19) {
            return time == null ? "" : time;
        }
        try {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Parsed as UTC and formatted in the device's zone, e.g. 10:00 UTC shows as 18:00 at
            // UTC+8.
            Date d = parser.parse(time.substring(0, 19));
            return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(d);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * "HH:mm:ss", "mm:ss" or "ss" to seconds; null or malformed gives 0.
     */
    public static long parseTimeToSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : time.trim().split(":")) {
                // Each part multiplies the total by 60 before adding, e.g. "01:02:03" is
                // (1*60+2)*60+3 = 3723. An empty or non-numeric part makes the whole result 0.
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }
}
