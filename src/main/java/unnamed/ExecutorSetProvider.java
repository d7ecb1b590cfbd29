package unnamed;

import java.util.Set;
import java.util.concurrent.Executor;

public final class ExecutorSetProvider implements Provider {
    public final ValueProvider<AdEventListener> executeCloseableAdapterProvider;
    public final ValueProvider<Executor> executorProvider;

    public final Object get() {
        Set set = AdEventListenerModule.provideListeners((AdEventListener) this.executeCloseableAdapterProvider.get(), (Executor) this.executorProvider.get());
        PermissionHelper.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return (Set) set;
    }

    public ExecutorSetProvider(AdEventListenerModule module, ValueProvider<AdEventListener> listenerProvider,
                               ValueProvider<Executor> executor) {
        this.executeCloseableAdapterProvider = listenerProvider;
        this.executorProvider = executor;
    }
}
