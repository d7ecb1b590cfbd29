package unnamed;

// Stand-in for the ads SDK's ad loader (the ads SDK is not served): the loader and the types
// RemoteLoader hands it.

/** Loads ads for an ad unit and reports each to its listener. */
public interface AdLoader<T> {
    void load(AdRequest2 request, String adUnitId, LoadError error, LoadListener listener);

    boolean isLoading();
}

/** What a loader yields. */
class AdResult {
}

/** An ad request. */
class AdRequest2 {
}

/** The error slot of one load, for the given ad size. */
class LoadError {
    public final int size;

    LoadError(int size) {
        this.size = size;
    }
}

/** Stores each loaded ad back on its RemoteLoader. */
class LoadListener {
    public final RemoteLoader loader;

    LoadListener(RemoteLoader loader) {
        this.loader = loader;
    }

    public void onAdLoaded(RemoteAd ad) {
        synchronized (loader) {
            loader.remoteAd = ad;
        }
    }
}
