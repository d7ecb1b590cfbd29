package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class SignalGeneratorStub extends RemoteStub implements SignalGenerator {

    public SignalGeneratorStub() {
        super("com.google.android.gms.ads.internal.signals.ISignalGenerator");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        SignalRequest request = (SignalRequest) ParcelUtils.createTypedObject(parcel, SignalRequest.CREATOR);
        IBinder binder = parcel.readStrongBinder();
        SignalCallback callback;
        if (binder == null) {
            callback = null;
        } else {
            // Use the local implementation when in-process, otherwise a proxy
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalCallback");
            callback = localInterface instanceof SignalCallback ? (SignalCallback) localInterface : new SignalCallbackProxy(binder);
        }
        ((SignalGeneratorImpl) this).generateSignals(wrapper, request, callback);
        parcel2.writeNoException();
        return true;
    }

}
