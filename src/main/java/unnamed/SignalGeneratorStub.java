/*
 * Binder stub that unpacks transaction 1 into a wrapper, a typed SignalRequest and an optional
 * callback, then passes them to generateSignals on SignalGeneratorImpl.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class SignalGeneratorStub extends RemoteStub implements SignalGenerator {

    public SignalGeneratorStub() {
        super("com.google.android.gms.ads.internal.signals.ISignalGenerator");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Returning false marks any other code as not handled.
        if (code != 1) {
            return false;
        }
        // Reads must follow the order the caller wrote: wrapper binder, typed request, then
        // callback binder.
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        SignalRequest request = (SignalRequest) ParcelUtils.createTypedObject(data, SignalRequest.CREATOR);
        IBinder binder = data.readStrongBinder();
        SignalCallback callback;
        if (binder == null) {
            callback = null;
        } else {
            // Use the local implementation when in-process, otherwise a proxy
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalCallback");
            callback = localInterface instanceof SignalCallback ? (SignalCallback) localInterface : new SignalCallbackProxy(binder);
        }
        ((SignalGeneratorImpl) this).generateSignals(wrapper, request, callback);
        // Written after the call returns, so the reply holds only the no-exception header.
        reply.writeNoException();
        return true;
    }

}
