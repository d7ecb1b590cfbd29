package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Time texts for the gallery.
 */
public class TimeUtils {

    /** Says how long ago something was made that is elapsedSeconds old, e.g. "5 minutes ago, 10:15". */
    public static String formatElapsedTime(Context context, long elapsedSeconds) {
        long time = System.currentTimeMillis() - elapsedSeconds * 1000L;
        return DateUtils.getRelativeDateTimeString(context, time, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS, 0).toString();
    }
}
