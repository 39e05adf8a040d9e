/*
 * Converts between playback positions in milliseconds and clock strings. formatTime turns
 * milliseconds into hours, minutes and seconds, each part built by padTwoDigits. parseTime reads
 * HH:mm:ss or mm:ss text back into milliseconds.
 */
package videoplayer.api;

import android.text.TextUtils;

import format.StringFormatter;

import app.log.Logger2;

public final class CastUtils {

    public static final Logger2 LOG = new Logger2("CastUtils");

    public static String formatTime(long timeInMills) {
        long timeInSeconds = timeInMills / 1000;
        // Anything under one second, including negative input, ends here; for example, 999 ms
        // gives 0 s.
        if (timeInSeconds <= 0) {
            return "00:00:00";
        }

        long minute = timeInSeconds / 60;
        if (minute < 60) {
            long second = timeInSeconds % 60;
            return "00:" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        } else {
            long hour = minute / 60;
            // At 100 hours or more, that is 360000 s and up, the result is capped.
            if (hour > 99) {
                return "99:59:59";
            }

            minute = minute % 60;
            // Example: 3725000 ms is 3725 s, so hour is 1, minute is 62 % 60 = 2, and second is
            // 3725 - 3600 - 120 = 5.
            long second = timeInSeconds - hour * 3600 - minute * 60;
            return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        }
    }

    /**
     * Parse time to long
     *
     * @param time Time should be in format HH:mm:ss or mm:ss.
     */
    public static long parseTime(String time) {
        int timeInSeconds = 0;
        if (TextUtils.isEmpty(time)) {
            return timeInSeconds;
        }

        String[] times = time.split(":");
        try {
            // Example: "1:02:03" gives 3600 + 120 + 3 = 3723 s, returned as 3723000 ms. Text with
            // one part, or with four or more, gives 0.
            if (times.length == 3) {
                timeInSeconds += Integer.parseInt(times[0]) * 3600;
                timeInSeconds += Integer.parseInt(times[1]) * 60;
                timeInSeconds += Integer.parseInt(times[2]);
            } else if (times.length == 2) {
                timeInSeconds += Integer.parseInt(times[0]) * 60;
                timeInSeconds += Integer.parseInt(times[1]);
            }
        } catch (NumberFormatException e) {
            // Seconds summed before the bad part are kept; for example, "1:x:03" returns 3600000.
            LOG.error(null, e);
        }

        return timeInSeconds * 1000L;
    }

    public static String padTwoDigits(long number) {
        if (number >= 0 && number < 10) {
            return StringFormatter.concat(number, "0");
        }
        if (number >= 10 && number <= 60) {
            return StringFormatter.concat(number, "");
        }
        // Reached for negative numbers and for numbers above 60.
        return "00";
    }
}
