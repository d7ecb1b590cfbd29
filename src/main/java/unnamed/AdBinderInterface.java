/*
 * Declares the binder interface for a single ad. It covers reading metadata, load state and
 * response info, and registering listener binders for ad, reward, app-event and paid events. It
 * also covers setting the user, ad unit and display options, and moving the ad through load, show,
 * pause, resume and destroy.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface AdBinderInterface extends IInterface{

    Bundle getAdMetadata();

    void setAdListener(AdListenerBinder adListenerBinder);

    void setImmersiveMode(boolean useImmersiveMode);

    void setUserId(String userId);

    void setCustomData(String data);

    void setAppVolume(ObjectWrapper volume);

    void pause();

    void resume();

    void pauseAd(ObjectWrapper wrapper);

    void setAdUnitId(String adUnitId);

    void setRewardedListener(RewardedListenerBinder listenerBinder);

    void setAppEventListener(AppEventListenerBinder listenerBinder);

    boolean isLoaded();

    boolean isReady();

    void show();

    void destroy();

    void loadAd(ObjectWrapper wrapper);

    void showAd(ObjectWrapper wrapper);

    String getMediationAdapterClassName();

    RemoteAd getResponseInfo();

    void setPaidEventListener(PaidEventListenerBinder listenerBinder);
}
