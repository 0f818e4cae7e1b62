/*
 * Formats epoch milliseconds with the given pattern under Locale.CHINA and the default time zone.
 * A null or empty pattern returns "".
 */
package plugin.sportlive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    public static String format(long time, String format) {
        if (format == null || format.length() == 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        return formatter.format(new Date(time));
    }
}
