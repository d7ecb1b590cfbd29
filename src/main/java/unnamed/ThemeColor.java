package unnamed;

import android.content.Context;

/**
 * Reads the stored theme colour.
 */
public class ThemeColor {

    /** Returns the stored theme colour, or 0 when none is stored. */
    public static int get(Context context) {
        return context.getSharedPreferences("theme", Context.MODE_PRIVATE).getInt("color", 0);
    }
}
