package unnamed;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.zza;

import java.util.concurrent.FutureTask;

// Stand-in for the ads SDK's ad web view (the ads SDK is not served): the view, its factory and
// the types WebViewLoader hands over.

/** A WebView whose client reports each finished page to its load callback. */
public class AdWebView extends WebView {
    public final AdWebViewClient client = new AdWebViewClient();

    AdWebView(Context context) {
        super(context);
        setWebViewClient(client);
    }

    @Override
    public AdWebViewClient getWebViewClient() {
        return client;
    }
}

/** Hands each finished page to the load callback it was given. */
class AdWebViewClient extends WebViewClient {
    public WebViewLoadCallback loadCallback;

    public void setLoadCallback(WebViewLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loadCallback != null) {
            loadCallback.onLoaded();
        }
    }
}

/** Completes its future when the page has loaded. */
class WebViewLoadCallback {
    public final LoadFuture future;

    WebViewLoadCallback(LoadFuture future) {
        this.future = future;
    }

    public void onLoaded() {
        future.run();
    }
}

/** A future that gives its value once run. */
class LoadFuture<V> extends FutureTask<V> implements ListenableFuture<V> {
    public final V value;

    LoadFuture(V value) {
        super(() -> { }, value);
        this.value = value;
    }
}

/** Makes ad web views. */
class WebViewFactory {
    public static AdWebView create(Context context, AdSize2 size, String html, boolean transparent,
            boolean fullScreen, AdRequestParcel request, WebViewOptions options, Object tracker,
            zza listener, NetworkExtras extras, Object signals, boolean mraid) {
        return new AdWebView(context);
    }
}

/** Loads something and hands back a future of it. */
interface FutureLoader {
    ListenableFuture load(Object object) throws LoadException;
}

/** A load that could not start. */
class LoadException extends Exception {
}

/** The size of an ad web view. */
class AdSize2 {
    public static AdSize2 create() {
        return new AdSize2();
    }
}

/** An ad request as parcelled to the web view. */
class AdRequestParcel {
}

/** Settings of an ad web view. */
class WebViewOptions {
}

/** Network extras of a request. */
class NetworkExtras {
}
