package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a SoundLoadListener: onStart at once, onRun on a new thread, then onFinish on the main
 * thread.
 */
public class BackgroundTask {

    public SoundLoadListener listener;

    public BackgroundTask(SoundLoadListener listener) {
        this.listener = listener;
    }

    /** Starts the work. */
    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onRun();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
            }
        }).start();
    }
}
