/*
 * Checks that the cache gives each throwable one suppressed list of its own, created only when
 * asked for, and that a list goes away once its throwable is garbage-collected.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.List;

public class LibThrowableCacheTest {
    private final ThrowableCache cache = new ThrowableCache();

    @Test
    public void eachThrowableKeepsOneListOfItsOwn() {
        // Two distinct throwables with equal messages must still get separate lists.
        Throwable first = new RuntimeException("same");
        Throwable second = new RuntimeException("same");
        // With create false, a throwable that has no list yet gives null.
        assertNull(cache.getSuppressed(first, false));
        List<Throwable> list = cache.getSuppressed(first, true);
        list.add(second);
        assertSame(list, cache.getSuppressed(first, false));
        assertSame(list, cache.getSuppressed(first, true));
        assertNotSame(list, cache.getSuppressed(second, true));
        assertEquals(2, cache.throwableMap.size());
    }

    @Test
    public void aCollectedThrowablesListIsDropped() throws InterruptedException {
        cache.getSuppressed(new RuntimeException(), true);
        Throwable alive = new RuntimeException();
        cache.getSuppressed(alive, true);
        // GC is not immediate, so the loop asks for it up to 50 times, 20 ms apart. Each lookup
        // gives the cache a chance to drop dead entries, and the loop stops once only the live
        // throwable is left.
        for (int i = 0; i < 50 && cache.throwableMap.size() > 1; i++) {
            System.gc();
            Thread.sleep(20);
            cache.getSuppressed(alive, false);
        }
        assertEquals(1, cache.throwableMap.size());
        assertNotNull(cache.getSuppressed(alive, false));
    }
}
