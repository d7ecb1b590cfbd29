/*
 * Starts a stream load for its request and blocks on the result, with a limit in seconds read from
 * the client flags each time call runs.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TimedStreamCallable implements Callable {

    public final StreamSource source;

    public final StreamRequest request;

    public TimedStreamCallable(StreamSource source, StreamRequest request) {
        this.source = source;
        this.request = request;
    }

    public final Object call() throws InterruptedException, ExecutionException, TimeoutException {
        // When the limit passes, TimeoutException goes to whoever runs this callable.
        return this.source.streamLoader.load(this.request).get((Integer) ClientSingletons.instance.flags.get(ConfigFlags.streamTimeoutSeconds), TimeUnit.SECONDS);
    }
}
