package unnamed;

/**
 * The three steps of work that a BackgroundTask runs.
 */
public interface SoundLoadListener {

    /** Runs in the background. */
    void onRun();

    /** Runs on the calling (UI) thread before onRun. */
    void onStart();

    /** Runs on the main thread after onRun. */
    void onFinish();
}
