/*
 * Builds a new ClientWrapper on every get call, around whichever AdWebView the injected
 * ValueProvider returns at that moment.
 */
package unnamed;

public final class ClientWrapperProvider implements Provider {
    public final ValueProvider<AdWebView> webViewProvider;

    public ClientWrapperProvider(ValueProvider<AdWebView> provider) {
        this.webViewProvider = provider;
    }

    public final Object get() {
        return new ClientWrapper(this.webViewProvider.get());
    }
}
