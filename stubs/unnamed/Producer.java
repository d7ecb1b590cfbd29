package unnamed;

import android.content.Context;
import android.view.View;

// Stand-in for the ads SDK's producers (the ads SDK is not served): the factory that builds an ad
// view, and what it needs.

/** Produces one value as a future. */
public interface Producer<T> {
    ListenableFuture<T> produce();
}

/** A source of producers. */
interface ProducerFactory {
}

/** A factory that builds each ad view at once and hands it back as a finished future. */
class ProducerBuilder implements ProducerFactory {
    public ListenableFuture<AdView2> build(ViewInitializer initializer) {
        LoadFuture<AdView2> future = new LoadFuture<>(initializer.create());
        future.run();
        return future;
    }
}

/** Makes the ad view from a producer's context and config. */
class ViewInitializer {
    public final AdViewProducer producer;

    ViewInitializer(AdViewProducer producer) {
        this.producer = producer;
    }

    public AdView2 create() {
        return new AdView2(producer.context, producer.config);
    }
}

/** The settings of an ad view. */
class AdConfig {
}

/** An ad view; it shows nothing, as no ad loads. */
class AdView2 extends View {
    public final AdConfig config;

    AdView2(Context context, AdConfig config) {
        super(context);
        this.config = config;
    }
}
