/*
 * Asks AdEventListenerModule for a set that pairs the current listener with the current executor,
 * reading both value providers afresh on each get.
 */
package unnamed;

import dagger.internal.Preconditions;

import java.util.Set;
import java.util.concurrent.Executor;

public final class ExecutorSetProvider implements Provider {
    public final ValueProvider<AdEventListener> listenerProvider;
    public final ValueProvider<Executor> executorProvider;

    public final Object get() {
        Set set = AdEventListenerModule.provideListeners(this.listenerProvider.get(), this.executorProvider.get());
        // A null set throws here with this message instead of reaching callers.
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }

    /**
     * The module argument is not stored, because provideListeners is called statically.
     */
    public ExecutorSetProvider(AdEventListenerModule module, ValueProvider<AdEventListener> listenerProvider,
                               ValueProvider<Executor> executor) {
        this.listenerProvider = listenerProvider;
        this.executorProvider = executor;
    }
}
