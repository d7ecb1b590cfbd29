/*
 * Wraps an AdLoader for one ad unit and records the most recent RemoteAd so its response id can be
 * read back. Every method is synchronized on the instance, so load, the id getters and isLoading
 * do not interleave on remoteAd.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.Nullable;

public final class RemoteLoader {
    public final AdLoader<AdResult> loader;
    public final String adUnitId;
    public boolean pending;
    @Nullable
    public RemoteAd remoteAd;

    /**
     * Returns null when no RemoteAd is held; otherwise the RemoteAd is cast to ResponseInfo and
     * its responseId is returned. A RemoteException is logged and also gives null.
     */
    @Nullable
    public final synchronized String getResponseId() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (remoteAd != null) {
                return ((ResponseInfo) remoteAd).responseId;
            }
            return null;
        } catch (RemoteException e) {
            PermissionHelper.logError("#007 Could not call remote method.", e);
            return null;
        }
    }

    /**
     * Follows the same path as getResponseId and reads the same responseId field.
     */
    @Nullable
    public final synchronized String getRequestId() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (remoteAd != null) {
                return ((ResponseInfo) remoteAd).responseId;
            }
            return null;
        } catch (RemoteException e) {
            PermissionHelper.logError("#007 Could not call remote method.", e);
            return null;
        }
    }

    public RemoteLoader(AdLoader<AdResult> loader, String adUnitId) {
        this.loader = loader;
        this.adUnitId = adUnitId;
    }

    public final synchronized void load(final AdRequest2 request, final int size) {
        // remoteAd is cleared first so the id from an earlier load is not reported during this
        // one.
        this.remoteAd = null;
        final LoadError error = new LoadError(size);
        // size is wrapped in a LoadError, and a LoadListener on this object receives the outcome
        // of the load.
        loader.load(request, adUnitId, error, new LoadListener(this));
    }

    public final synchronized boolean isLoading() {
        return loader.isLoading();
    }
}
