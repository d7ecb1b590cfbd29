/*
 * Decodes incoming binder transactions for a measurement proxy and routes each numbered call to
 * the measurement object reached through the owning ProxyOwner's holder. The descriptor string
 * given to the superclass names the interface these transactions belong to. Calls that return
 * nothing break out of the switch to one shared success reply. Calls with a result write the
 * no-exception marker, then the value, and return at once. The concrete subclass must be a
 * ProxyOwner, since every case casts this to reach its holder.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;

import java.util.List;
import java.util.Map;

public abstract class AppMeasurementProxyStub extends RemoteStub implements AppMeasurementProxy {
    public AppMeasurementProxyStub() {
        super("com.google.android.gms.ads.measurement.IAppMeasurementProxy");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Each case reads its arguments in the exact order the caller wrote them into the parcel;
        // reordering any read shifts every later value.
        switch (code) {
            // Codes 1 and 2 both pass a bundle to handleAction: code 1 passes false and discards
            // the result, while code 2 passes true and sends the returned bundle back.
            case 1:
                Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ((ProxyOwner)this).holder.measurement.handleAction(bundle, false);
                break;
            case 2:
                Bundle request = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                Bundle response = ((ProxyOwner)this).holder.measurement.handleAction(request, true);
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, response);
                return true;
            case 3:
                String eventOrigin = data.readString();
                String eventName = data.readString();
                Bundle eventParams = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ((ProxyOwner)this).holder.measurement.logEvent(eventOrigin, eventName, eventParams);
                break;
            case 4:
                String propertyOrigin = data.readString();
                String propertyName = data.readString();
                ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ProxyHolder proxyHolder = ((ProxyOwner) this).holder;
                // A null binder gives a null wrapper, so the property value passed on is null
                // rather than an unwrapped object.
                Object unwrapped = wrapper != null ? ObjectWrapperHelper.unwrap(wrapper) : null;
                proxyHolder.measurement.setUserProperty(propertyOrigin, propertyName, unwrapped);
                break;
            case 5:
                String propertiesOrigin = data.readString();
                String propertiesPrefix = data.readString();
                boolean includeInternal = ParcelUtils.readBoolean(data);
                Map<String, Object> map = 
                        ((ProxyOwner)this).holder.measurement.getUserProperties(propertiesOrigin, propertiesPrefix, includeInternal);
                reply.writeNoException();
                // The map here and the list in code 9 go through the generic Parcel writers, so
                // their values must be types Parcel can write.
                reply.writeMap(map);
                return true;
            case 6:
                String maxOrigin = data.readString();
                int max = ((ProxyOwner)this).holder.measurement.getMaxUserProperties(maxOrigin);
                reply.writeNoException();
                reply.writeInt(max);
                return true;
            case 7:
                Bundle conditionalProperty = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ((ProxyOwner)this).holder.measurement.setConditionalUserProperty(conditionalProperty);
                break;
            case 8:
                String clearName = data.readString();
                String clearOrigin = data.readString();
                Bundle clearParams = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ((ProxyOwner)this).holder.measurement.clearConditionalUserProperty(clearName, clearOrigin, clearParams);
                break;
            case 9:
                String conditionalOrigin = data.readString();
                String conditionalPrefix = data.readString();
                List<Bundle> list = 
                        ((ProxyOwner)this).holder.measurement.getConditionalUserProperties(conditionalOrigin, conditionalPrefix);
                reply.writeNoException();
                reply.writeList(list);
                return true;
            case 10:
                // The app instance id comes from the owner itself, not from the measurement
                // object.
                String instanceId = ((ProxyOwner)this).getAppInstanceId();
                reply.writeNoException();
                reply.writeString(instanceId);
                return true;
            case 11:
                String gmpAppId = ((ProxyOwner)this).holder.measurement.getGmpAppId();
                reply.writeNoException();
                reply.writeString(gmpAppId);
                return true;
            case 12:
                long eventId = ((ProxyOwner)this).holder.measurement.generateEventId();
                reply.writeNoException();
                reply.writeLong(eventId);
                return true;
            case 13:
                String startAdUnit = data.readString();
                ((ProxyOwner)this).holder.measurement.beginAdUnitExposure(startAdUnit);
                break;
            case 14:
                String endAdUnit = data.readString();
                ((ProxyOwner)this).holder.measurement.endAdUnitExposure(endAdUnit);
                break;
            case 15:
                ObjectWrapper activityWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                String screenName = data.readString();
                String screenClass = data.readString();
                ProxyHolder screenHolder = ((ProxyOwner) this).holder;
                // The unwrapped object is cast to Activity, so the caller must wrap an Activity or
                // send a null binder.
                Activity activity = activityWrapper != null 
                        ? (Activity) ObjectWrapperHelper.unwrap(activityWrapper) : null;
                screenHolder.measurement.setCurrentScreen(activity, screenName, screenClass);
                break;
            case 16:
                String currentScreenName = ((ProxyOwner)this).holder.measurement.getCurrentScreenName();
                reply.writeNoException();
                reply.writeString(currentScreenName);
                return true;
            case 17:
                String currentScreenClass = ((ProxyOwner)this).holder.measurement.getCurrentScreenClass();
                reply.writeNoException();
                reply.writeString(currentScreenClass);
                return true;
            case 18:
                // Code 18 reads the appIdOrigin field directly instead of calling a method.
                String appIdOrigin = ((ProxyOwner)this).holder.measurement.appIdOrigin;
                reply.writeNoException();
                reply.writeString(appIdOrigin);
                return true;
            // Unknown codes return false and leave the reply untouched.
            default:
                return false;
        }
        // Reached only by the calls without a result (codes 1, 3, 4, 7, 8, 13, 14 and 15); they
        // still write the no-exception marker so the caller sees a completed call.
        reply.writeNoException();
        return true;
    }
}
