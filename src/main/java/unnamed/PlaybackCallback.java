package unnamed;

/**
 * Told when a BassStream has played to its end.
 */
public interface PlaybackCallback {

    /** Called on the main thread when playback has ended. */
    void onComplete();
}
