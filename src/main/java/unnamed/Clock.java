/*
 * Declares a time source that adjusts a given timestamp, reports whether it has expired and gives
 * its own timestamp.
 */
package unnamed;

public interface Clock {
    long adjustTime(long timestamp);
    boolean isExpired();
    long getTimestamp();
}
