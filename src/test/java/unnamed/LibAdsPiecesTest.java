/*
 * Exercises small ad and measurement pieces outside the app's UI. Binder stubs are driven by hand:
 * arguments are written to a Parcel, sent with transact, and the effects are checked on the plain
 * Java objects behind them. Other tests cover an ad loader's callbacks, a web view future that
 * finishes on page load, a stream wait bounded by a shared config flag, and a few providers. The
 * flag is shared state, so the test that changes it puts it back in a finally block.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class LibAdsPiecesTest {
    private final AppMeasurement measurement = new AppMeasurement();
    /**
     * Every call in the first test reaches this measurement through the holder and then the
     * proxy's transaction codes.
     */
    private final ProxyOwner proxy = new ProxyOwner(new ProxyHolder(measurement));

    /**
     * Values are written in argument order, chosen by runtime type. A null fails every instanceof
     * check, so it goes out as a null strong binder.
     */
    private static Parcel data(Object... values) {
        Parcel data = Parcel.obtain();
        for (Object value : values) {
            if (value instanceof String) {
                data.writeString((String) value);
            } else if (value instanceof Integer) {
                data.writeInt((Integer) value);
            } else if (value instanceof Bundle) {
                ParcelUtils.writeParcelable(data, (Bundle) value);
            } else {
                data.writeStrongBinder((IBinder) value);
            }
        }
        return data;
    }

    /** Sends one call to the binder; returns the reply past its exception header. */
    private static Parcel call(Binder binder, int code, Parcel data) throws Exception {
        Parcel reply = Parcel.obtain();
        // A false return means the code was not handled. readException consumes the reply header
        // and rethrows any exception the stub wrote there.
        assertTrue(binder.transact(code, data, reply, 0));
        reply.readException();
        return reply;
    }

    private static Bundle named(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        return bundle;
    }

    @Test
    public void measurementProxyHandsEachCallToTheMeasurement() throws Exception {
        // Code 1 sends a bundle one way and code 2 gets a null bundle back; both are recorded, so
        // two actions follow.
        call(proxy, 1, data(named("one-way")));
        assertNull(ParcelUtils.readParcelable(call(proxy, 2, data(named("back"))), Bundle.CREATOR));
        assertEquals(2, measurement.actions.size());

        // Code 3 takes origin, name and params, and is recorded as "origin/name".
        call(proxy, 3, data("app", "open", named("p")));
        assertEquals(Collections.singletonList("app/open"), measurement.events);
        assertEquals("p", measurement.eventParams.get(0).getString("name"));

        call(proxy, 4, data("app", "score", new ObjectWrapper.Stub(7)));
        // A null wrapper still records the property key, as the check on "level" confirms.
        call(proxy, 4, data("app", "level", null));
        call(proxy, 4, data("app", "other", new ObjectWrapper.Stub(1)));
        // With "s" and 0 the reply map holds only score -> 7; level and other are left out.
        Map<?, ?> found = call(proxy, 5, data("app", "s", 0)).readHashMap(null);
        assertEquals(Collections.singletonMap("score", 7), found);
        assertTrue(measurement.userProperties.containsKey("level"));

        // Code 7 sets a conditional property, code 9 lists them for the app with "co", and code 8
        // clears the one named "cond".
        call(proxy, 7, data(named("cond")));
        List<?> conditional = call(proxy, 9, data("app", "co")).readArrayList(Bundle.class.getClassLoader());
        assertEquals("cond", ((Bundle) conditional.get(0)).getString("name"));
        call(proxy, 8, data("cond", "app", 0));
        assertTrue(measurement.conditionalProperties.isEmpty());

        measurement.maxUserProperties = 25;
        measurement.gmpAppId = "gmp";
        assertEquals(25, call(proxy, 6, data("app")).readInt());
        assertEquals("gmp", call(proxy, 11, data()).readString());
        // Two calls to code 12 must return different longs.
        assertNotEquals(call(proxy, 12, data()).readLong(), call(proxy, 12, data()).readLong());
        call(proxy, 13, data("unit"));
        assertTrue(measurement.exposedAdUnits.contains("unit"));
        call(proxy, 14, data("unit"));
        assertTrue(measurement.exposedAdUnits.isEmpty());

        assertEquals(proxy.appInstanceId, call(proxy, 10, data()).readString());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Code 15 takes the wrapped activity, screen name and class name; codes 16 and 17 read the
        // last two back.
        call(proxy, 15, data(new ObjectWrapper.Stub(activity), "home", "Home"));
        assertSame(activity, measurement.screenActivity);
        assertEquals("home", call(proxy, 16, data()).readString());
        assertEquals("Home", call(proxy, 17, data()).readString());
        measurement.appIdOrigin = "origin";
        assertEquals("origin", call(proxy, 18, data()).readString());

        Parcel reply = Parcel.obtain();
        // An unknown code returns false and writes nothing, not even an exception header.
        assertFalse(proxy.transact(99, data(), reply, 0));
        assertEquals(0, reply.dataSize());
    }

    /** A callback living in this process. */
    static class LocalCallback extends Binder implements SignalCallback {
        LocalCallback() {
            // Attaching the interface descriptor lets the generator find this same object locally
            // instead of wrapping it in a proxy.
            attachInterface(this, "com.google.android.gms.ads.internal.signals.ISignalCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void signalGeneratorUnpacksTheRequestAndReachesTheCallback() throws Exception {
        SignalGeneratorImpl generator = new SignalGeneratorImpl();
        LocalCallback local = new LocalCallback();
        Parcel data = data(new ObjectWrapper.Stub("context"));
        // Wrapped context, parcelled request and callback binder go in the order the generator
        // reads them.
        ParcelUtils.writeParcelable(data, new SignalRequest("unit"));
        data.writeStrongBinder(local);
        call(generator, 1, data);
        assertEquals("context", ObjectWrapperHelper.unwrap(generator.context));
        assertEquals("unit", generator.request.adUnitId);
        assertSame(local, generator.callback);

        Binder remote = new Binder();
        // A null wrapper and an int 0 where the request goes leave both fields null. A plain
        // Binder has no local interface, so it comes back wrapped in SignalCallbackProxy.
        call(generator, 1, data(null, 0, remote));
        assertNull(generator.context);
        assertNull(generator.request);
        assertSame(remote, generator.callback.asBinder());
        assertTrue(generator.callback instanceof SignalCallbackProxy);
        assertFalse(generator.transact(2, data(), Parcel.obtain(), 0));
    }

    @Test
    public void remoteLoaderDropsTheOldAdAndReadsIdsFromTheLoadedOne() {
        final List<LoadListener> listeners = new ArrayList<>();
        // The fake loader stores each listener, so it counts as loading from the first load call
        // onward.
        RemoteLoader remote = new RemoteLoader(new AdLoader<AdResult>() {
            @Override
            public void load(AdRequest2 request, String adUnitId, LoadError error,
                    LoadListener listener) {
                assertEquals("unit", adUnitId);
                // The 3 passed to load arrives as the error's size.
                assertEquals(3, error.size);
                listeners.add(listener);
            }

            @Override
            public boolean isLoading() {
                return !listeners.isEmpty();
            }
        }, "unit");
        assertFalse(remote.isLoading());
        remote.load(new AdRequest2(), 3);
        assertTrue(remote.isLoading());
        assertNull(remote.getResponseId());
        listeners.get(0).onAdLoaded(new ResponseInfo("r1"));
        assertEquals("r1", remote.getResponseId());
        assertEquals("r1", remote.getRequestId());
        // A second load drops the ids taken from the previous ad.
        remote.load(new AdRequest2(), 3);
        assertNull(remote.getRequestId());
    }

    @Test
    public void webViewLoaderCompletesWhenThePageHasLoaded() throws Exception {
        String url = "https://example.com/ad";
        Future<?> future = new WebViewLoader(RuntimeEnvironment.getApplication(),
                new AdRequestParcel(), new WebViewOptions(), null, url).load(null);
        // The future's value field already holds the web view it created.
        AdWebView view = (AdWebView) ((LoadFuture<?>) future).value;
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The future stays open until the client reports that the page finished; the one-second
        // bound keeps a hang from stalling the run.
        assertFalse(future.isDone());
        view.getWebViewClient().onPageFinished(view, url);
        assertSame(view, future.get(1, TimeUnit.SECONDS));
    }

    @Test
    public void adViewProducerHasTheBuilderMakeItsView() throws Exception {
        AdConfig config = new AdConfig();
        AdView2 view = new AdViewProducer(new ProducerBuilder(),
                RuntimeEnvironment.getApplication(), config, null).produce().get();
        assertSame(config, view.config);
    }

    @Test
    public void timedStreamCallableWaitsForTheStreamAsLongAsTheFlagSays() throws Exception {
        final InputStream in = new ByteArrayInputStream(new byte[1]);
        final StreamRequest request = new StreamRequest();
        // Running the task first means it is already done, so call returns its stream at once.
        final FutureTask<InputStream> done = new FutureTask<>(() -> in);
        done.run();
        assertSame(in, new TimedStreamCallable(new StreamSource(r -> {
            assertSame(request, r);
            return done;
        }), request).call());

        // With the timeout flag at 0, a task that is never run makes call throw TimeoutException.
        // The finally block puts back 60 because the singleton outlives this test.
        ClientSingletons.instance.flags.put(ConfigFlags.streamTimeoutSeconds, 0);
        try {
            new TimedStreamCallable(new StreamSource(r -> new FutureTask<>(() -> in)), request)
                    .call();
            fail();
        } catch (TimeoutException expected) {
        } finally {
            ClientSingletons.instance.flags.put(ConfigFlags.streamTimeoutSeconds, 60);
        }
    }

    @Test
    public void providersHandOutWhatTheirSourcesGive() {
        AdEventListener listener = new AdEventListener() { };
        Executor executor = Runnable::run;
        // The provider yields a one-element set that pairs the listener with its executor.
        assertEquals(Collections.singleton(
                new AbstractMap.SimpleImmutableEntry<>(listener, executor)),
                new ExecutorSetProvider(new AdEventListenerModule(), () -> listener, () -> executor)
                        .get());
        ModuleObject module = new ModuleObject();
        assertSame(module, ModuleProvider.create(module).get());
        try {
            // A null module fails on get with NullPointerException.
            ModuleProvider.create(null).get();
            fail();
        } catch (NullPointerException expected) {
        }
        AdWebView view = new AdWebView(RuntimeEnvironment.getApplication());
        assertSame(view, ((ClientWrapper) new ClientWrapperProvider(() -> view).get()).webView);
        RequestEventTypes types = (RequestEventTypes) RequestTypesProvider.INSTANCE.get();
        assertEquals(RequestEvent.REQUEST_WILL_MAKE_NETWORK_REQUEST, types.willRequest);
        assertEquals(RequestEvent.REQUEST_DID_RECEIVE_NETWORK_RESPONSE, types.didReceive);
        assertEquals(RequestEvent.REQUEST_FAILED_TO_MAKE_NETWORK_REQUEST, types.failed);
    }
}
