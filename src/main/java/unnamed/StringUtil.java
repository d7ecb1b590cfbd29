package unnamed;

/**
 * Small string helpers.
 */
public class StringUtil {

    /** Returns a StringBuilder that starts with text. */
    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    /** Returns first followed by second. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
