package unnamed;

public final class ClientWrapperProvider implements Provider {
    public final ValueProvider<AdWebView> adwebviewProvider;

    public ClientWrapperProvider(ValueProvider<AdWebView> provider) {
        this.adwebviewProvider = provider;
    }

    public final Object get() {
        return new ClientWrapper((AdWebView) this.adwebviewProvider.get());
    }
}
