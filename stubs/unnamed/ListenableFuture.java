package unnamed;

import java.util.concurrent.Future;

/**
 * Stand-in for the ads SDK's listenable future (the ads SDK is not served): here a plain Future.
 */
public interface ListenableFuture<V> extends Future<V> {
}
