/*
 * Returns, from a shared instance, a new RequestEventTypes built from the will-make, did-receive
 * and failed-to-make network request events, and throws if the result is null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class RequestTypesProvider implements Provider {
    public static final RequestTypesProvider INSTANCE = new RequestTypesProvider();

    public final Object get() {
        RequestEventTypes eventTypes = new RequestEventTypes(RequestEvent.REQUEST_WILL_MAKE_NETWORK_REQUEST, RequestEvent.REQUEST_DID_RECEIVE_NETWORK_RESPONSE, RequestEvent.REQUEST_FAILED_TO_MAKE_NETWORK_REQUEST);
        Preconditions.checkNotNull(eventTypes, "Cannot return null from a non-@Nullable @Provides method");
        return eventTypes;
    }
}
