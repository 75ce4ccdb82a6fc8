/*
 * Formats a millisecond count given as decimal text as seconds only ("05s"), as minutes and
 * seconds ("02:05"), or as hours, minutes and seconds, with each part padded to two digits.
 */
package unnamed;

public class TimeFormatter {
    public static String formatDuration(String durationInMillis) {
        if (durationInMillis == null) {
            return "";
        }
        // Long division truncates to whole seconds, so 59999 ms gives 59 seconds.
        long duration = Long.parseLong(durationInMillis.trim()) / 1000;
        if (duration <= 59) {
            return twoDigits((int)duration) + "s";
        }
        long minutes = duration / 60;
        if (minutes <= 59) {
            return twoDigits((int)minutes) + ":" + twoDigits((int)(duration % 60));
        }

        // For "3725000" this gives 3725 s, 62 min and 1 h, so the result is "01:02:05"; hours are
        // not capped, so 100 hours prints as "100".
        long hours = minutes / 60;
        return twoDigits((int)hours) + ":" + twoDigits((int)(minutes % 60)) + ":" + twoDigits((int)(duration % 60));
    }

    private static String twoDigits(int num) {
        return (num < 10) ? ("0" + num) : (num + "");
    }
}
