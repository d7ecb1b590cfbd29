/*
 * Supplies a fixed ModuleObject through the Provider interface; get hands back the same instance
 * on every call.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ModuleProvider implements Provider {
    public final ModuleObject module;

    public ModuleProvider(ModuleObject module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // A null module fails here with a bare NullPointerException, before the Preconditions
        // check with its message is reached.
        if (module == null) {
            throw new NullPointerException();
        }
        Preconditions.checkNotNull(module, 
            "Cannot return null from a non-@Nullable @Provides method");
        return module;
    }

    public static ModuleProvider create(ModuleObject module) {
        return new ModuleProvider(module);
    }
}
