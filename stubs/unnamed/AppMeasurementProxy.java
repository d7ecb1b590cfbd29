package unnamed;

import android.os.IInterface;

import java.util.UUID;

// Stand-in for the ads SDK's measurement proxy (the ads SDK is not served): its interface, its
// owner and the holder of its measurement.

/** The measurement proxy's binder interface. */
public interface AppMeasurementProxy extends IInterface {
}

/** The proxy as the SDK runs it: a holder of the measurement, and its own app instance id. */
class ProxyOwner extends AppMeasurementProxyStub {
    public final ProxyHolder holder;
    public final String appInstanceId = UUID.randomUUID().toString();

    ProxyOwner(ProxyHolder holder) {
        this.holder = holder;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }
}

/** Holds the measurement that the proxy forwards to. */
class ProxyHolder {
    public final AppMeasurement measurement;

    ProxyHolder(AppMeasurement measurement) {
        this.measurement = measurement;
    }
}
