package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for the ads SDK's app measurement (the ads SDK is not served): keeps what it is told,
 * and its getters answer from that. Nothing is sent anywhere.
 */
public class AppMeasurement {
    public String appIdOrigin;
    public String gmpAppId;
    public int maxUserProperties;
    public final List<Bundle> actions = new ArrayList<>();
    /** Each event as "origin/name", its params at the same index of eventParams. */
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> eventParams = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    public final List<Bundle> conditionalProperties = new ArrayList<>();
    public final Set<String> exposedAdUnits = new LinkedHashSet<>();
    public Activity screenActivity;
    public String screenName;
    public String screenClass;
    public long lastEventId;

    /** Keeps the action; nothing performs it, so there is no result. */
    public Bundle handleAction(Bundle action, boolean wantResult) {
        actions.add(action);
        return null;
    }

    public void logEvent(String origin, String name, Bundle params) {
        events.add(origin + "/" + name);
        eventParams.add(params);
    }

    public void setUserProperty(String origin, String name, Object value) {
        userProperties.put(name, value);
    }

    /** The user properties whose names start with the prefix (all for a null prefix). */
    public Map<String, Object> getUserProperties(String origin, String prefix,
            boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            if (prefix == null || entry.getKey().startsWith(prefix)) {
                found.put(entry.getKey(), entry.getValue());
            }
        }
        return found;
    }

    public int getMaxUserProperties(String origin) {
        return maxUserProperties;
    }

    public void setConditionalUserProperty(Bundle property) {
        conditionalProperties.add(property);
    }

    /** Drops the conditional properties under that name. */
    public void clearConditionalUserProperty(String name, String origin, Bundle params) {
        for (int i = conditionalProperties.size() - 1; i >= 0; i--) {
            if (Objects.equals(name, conditionalProperties.get(i).getString("name"))) {
                conditionalProperties.remove(i);
            }
        }
    }

    /** The conditional properties whose names start with the prefix (all for a null prefix). */
    public List<Bundle> getConditionalUserProperties(String origin, String prefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            String name = property.getString("name");
            if (prefix == null || (name != null && name.startsWith(prefix))) {
                found.add(property);
            }
        }
        return found;
    }

    public String getGmpAppId() {
        return gmpAppId;
    }

    /** A new id each call. */
    public long generateEventId() {
        return ++lastEventId;
    }

    public void beginAdUnitExposure(String adUnit) {
        exposedAdUnits.add(adUnit);
    }

    public void endAdUnitExposure(String adUnit) {
        exposedAdUnits.remove(adUnit);
    }

    public void setCurrentScreen(Activity activity, String name, String screenClass) {
        this.screenActivity = activity;
        this.screenName = name;
        this.screenClass = screenClass;
    }

    public String getCurrentScreenName() {
        return screenName;
    }

    public String getCurrentScreenClass() {
        return screenClass;
    }
}
