package unnamed;

import android.os.IInterface;

// Stand-in for the ads SDK's listener binders (the ads SDK is not served): the types
// AdBinderInterface takes; nothing here calls them.

/** The ad's event listener. */
public interface AdListenerBinder extends IInterface {
}

/** The rewarded-ad listener. */
interface RewardedListenerBinder extends IInterface {
}

/** The app-event listener. */
interface AppEventListenerBinder extends IInterface {
}

/** The paid-event listener. */
interface PaidEventListenerBinder extends IInterface {
}
