package unnamed;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

// Stand-in for the ads SDK's stream source (the ads SDK is not served): a loader of streams, its
// request and the client's flags.

/** Opens streams through its loader. */
public class StreamSource {
    /** Opens the stream of one request. */
    interface Loader {
        Future<InputStream> load(StreamRequest request);
    }

    public final Loader streamLoader;

    StreamSource(Loader streamLoader) {
        this.streamLoader = streamLoader;
    }
}

/** A request for a stream. */
class StreamRequest {
}

/** The client's singletons: its flags, each flag at its default until set. */
class ClientSingletons {
    public static final ClientSingletons instance = new ClientSingletons();
    public final Map<String, Object> flags = new HashMap<>();

    ClientSingletons() {
        flags.put(ConfigFlags.streamTimeoutSeconds, 60);
    }
}

/** The client's flag names. */
class ConfigFlags {
    public static final String streamTimeoutSeconds = "stream_timeout_seconds";
}
