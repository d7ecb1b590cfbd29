package unnamed;

import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TimedStreamCallable implements Callable {

    public final StreamSource source;

    public final StreamRequest request;

    public TimedStreamCallable(StreamSource paramHttpEngine, StreamRequest paramNetworkClient) {
        this.source = paramHttpEngine;
        this.request = paramNetworkClient;
    }

    public final Object call() throws InterruptedException, ExecutionException, TimeoutException {
        return (InputStream) this.source.streamLoader.load(this.request).get(((Integer) ClientSingletons.instance.flags.get(ConfigFlags.streamTimeoutSeconds)).intValue(), TimeUnit.SECONDS);
    }
}
