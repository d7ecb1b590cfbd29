package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak key for one throwable: equal to another key for the same throwable while it lives, and
 * queued on the given queue once the throwable is collected.
 */
public final class ThrowableKey extends WeakReference<Throwable> {
    public final int hash;

    public ThrowableKey(Throwable throwable, ReferenceQueue<Throwable> queue) {
        super(throwable, queue);
        this.hash = System.identityHashCode(throwable);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThrowableKey)) {
            return false;
        }
        Throwable throwable = get();
        return throwable != null && throwable == ((ThrowableKey) other).get();
    }
}
