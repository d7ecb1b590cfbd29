package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for the ads SDK's signal generator (the ads SDK is not served): its interface, request
// and callback.

/** The signal generator's binder interface. */
public interface SignalGenerator extends IInterface {
}

/** A request for signals, for one ad unit. */
class SignalRequest implements Parcelable {
    public final String adUnitId;

    SignalRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(adUnitId);
    }

    public static final Creator<SignalRequest> CREATOR = new Creator<SignalRequest>() {
        @Override
        public SignalRequest createFromParcel(Parcel parcel) {
            return new SignalRequest(parcel.readString());
        }

        @Override
        public SignalRequest[] newArray(int size) {
            return new SignalRequest[size];
        }
    };
}

/** Hears the signals generated. */
interface SignalCallback extends IInterface {
}

/** A callback in another process, reached through its binder. */
class SignalCallbackProxy implements SignalCallback {
    public final IBinder binder;

    SignalCallbackProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}

/** The generator as the SDK runs it: keeps each request with its context and callback. */
class SignalGeneratorImpl extends SignalGeneratorStub {
    public ObjectWrapper context;
    public SignalRequest request;
    public SignalCallback callback;

    public void generateSignals(ObjectWrapper context, SignalRequest request,
            SignalCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }
}
