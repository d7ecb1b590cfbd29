/*
 * Loads a URL into a newly created ad web view and gives back a future for the result. load makes
 * the web view, links its web view client to a LoadFuture through a WebViewLoadCallback, starts
 * loading the URL and returns that future at once. The future completes through the callback, not
 * through this method.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.internal.zzq;

public final class WebViewLoader implements FutureLoader {
    public final Context context;
    public final AdRequestParcel adRequest;
    public final WebViewOptions options;
    public final zza listener;
    public final String url;

    public WebViewLoader(Context context, AdRequestParcel request, WebViewOptions options,
            zza listener, String url) {
        this.context = context;
        this.adRequest = request;
        this.options = options;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final ListenableFuture load(Object object) throws LoadException {
        zzq.zzkr();
        // The view is created with an empty string, false flags, null for the optional arguments
        // and fresh AdSize2 and NetworkExtras objects; only the context, request, options and
        // listener come from this loader.
        final AdWebView webView = WebViewFactory.create(context, AdSize2.create(), "", 
                false, false, adRequest, options, null, listener, new NetworkExtras(), null, false);

        LoadFuture loadFuture = new LoadFuture<>(webView);
        // The callback is attached before loadUrl so that no load event can arrive before the
        // future is linked.
        webView.getWebViewClient().setLoadCallback(new WebViewLoadCallback(loadFuture));
        webView.loadUrl(url);
        return loadFuture;
    }
}
