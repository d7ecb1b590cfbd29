package unnamed;

/**
 * The app's shared preferences holder; the first screen creates the one instance.
 */
public class Preferences {

    public static Preferences instance;
}
