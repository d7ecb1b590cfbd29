package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

// Stand-in for the ads SDK's providers (the ads SDK is not served): the provider types and the
// values they hand out.

/** Hands out one value on request. */
public interface Provider {
    Object get();
}

/** A provider of a typed value. */
interface ValueProvider<T> {
    T get();
}

/** Wraps the ad web view for the ad's client. */
class ClientWrapper {
    public final AdWebView webView;

    ClientWrapper(AdWebView webView) {
        this.webView = webView;
    }
}

/** Hears ad events. */
interface AdEventListener {
}

/** Pairs ad event listeners with the executor they are called on. */
class AdEventListenerModule {
    public static Set<AbstractMap.SimpleImmutableEntry<AdEventListener, Executor>> provideListeners(
            AdEventListener listener, Executor executor) {
        return Collections.singleton(new AbstractMap.SimpleImmutableEntry<>(listener, executor));
    }
}

/** A module a provider hands out. */
class ModuleObject {
}

/** The three request events, in the order: will request, did receive, failed. */
class RequestEventTypes {
    public final RequestEvent willRequest;
    public final RequestEvent didReceive;
    public final RequestEvent failed;

    RequestEventTypes(RequestEvent willRequest, RequestEvent didReceive, RequestEvent failed) {
        this.willRequest = willRequest;
        this.didReceive = didReceive;
        this.failed = failed;
    }
}

/** The events of one network request. */
enum RequestEvent {
    REQUEST_WILL_MAKE_NETWORK_REQUEST,
    REQUEST_DID_RECEIVE_NETWORK_RESPONSE,
    REQUEST_FAILED_TO_MAKE_NETWORK_REQUEST
}
