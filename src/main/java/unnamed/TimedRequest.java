/*
 * Holds an ad request with its start time and timeout; the static getter reads the timeout from a
 * given instance.
 */
package unnamed;

public final class TimedRequest {
    public final AdRequestConfig request;
    public final long startTime;
    public final long timeout;

    public TimedRequest(AdRequestConfig request, long startTime, long timeout, RequestOptions options) {
        this.request = request;
        this.startTime = startTime;
        this.timeout = timeout;
    }

    /**
     * request must be non-null, or reading the field throws.
     */
    public static long getTimeout(TimedRequest request) {
        return request.timeout;
    }
}
