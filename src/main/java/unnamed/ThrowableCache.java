package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableCache {
    // Lists of throwables keyed by ThrowableKey
    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> throwableMap = new ConcurrentHashMap<ThrowableKey, List<Throwable>>(16, 0.75f, 10);
    /**
     * The `ReferenceQueue` is used to detect that a {@link ThrowableKey} object is no longer
     * needed and needs to be removed from {@link #throwableMap}.
     */
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<Throwable>();

    public final List<Throwable> getSuppressed(Throwable t, boolean create) {

        // this is malloc free if no items are garbage collected
        Reference<? extends Throwable> reference;
        while ((reference = referenceQueue.poll()) != null) {
            throwableMap.remove(reference);
        }

        ThrowableKey key = new ThrowableKey(t, null);

        List<Throwable> exceptionList = throwableMap.get(key);
        if (!create) {
            return exceptionList;
        }

        if (exceptionList != null) {
            return exceptionList;
        }

        // Only allocated in the failure case.
        exceptionList = new Vector<Throwable>(2);

        List<Throwable> previous =
                throwableMap.putIfAbsent(new ThrowableKey(t, referenceQueue), exceptionList);

        if (previous == null) {
            return exceptionList;
        }

        return previous;
    }
}
