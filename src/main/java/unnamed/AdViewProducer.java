/*
 * Builds an AdView2 asynchronously: produce wraps this producer's context, config and optional
 * container in a ViewInitializer and hands it to the loader. The loader must be a ProducerBuilder,
 * and the future that builder returns is passed straight back.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class AdViewProducer implements Producer<AdView2> {
    public final ProducerFactory loader;
    public final Context context;
    public final AdConfig config;
    public final View container;

    public AdViewProducer(ProducerFactory loader, Context context, AdConfig config,
            @Nullable ViewGroup container) {
        this.loader = loader;
        this.context = context;
        this.config = config;
        this.container = container;
    }

    @Override
    public final ListenableFuture<AdView2> produce() {
        ViewInitializer initializer = new ViewInitializer(this);
        return ((ProducerBuilder) this.loader).build(initializer);
    }
}
