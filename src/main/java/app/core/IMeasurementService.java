/*
 * Binder interface to a measurement service. It covers session start and end, event logging, user
 * properties and conditional user properties, listener registration, defaults, flushing and
 * feature registration. Most calls carry a ClientInfo for the caller. The list queries take origin
 * or event strings, and some also take an includeExisting flag.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IMeasurementService extends IInterface {
    void beginSession(ClientInfo clientInfo);
    void logEventTimestamp(long timestamp, String name, String origin, String appId);
    void resetData(ClientInfo clientInfo);
    void setUserProperty(UserPropertyParcel property, ClientInfo clientInfo);
    void setResultListener(ClientInfo clientInfo, Bundle bundle, IResultListener resultListener);
    byte[] getPayload(EventParcel event, String method);
    void endSession(ClientInfo clientInfo);
    SessionInfo getSessionInfo(ClientInfo clientInfo);
    String getAppInstanceId(ClientInfo clientInfo);
    void startSession(ClientInfo clientInfo);
    void logEvent(EventParcel event, ClientInfo clientInfo);
    void unregisterListener(ClientInfo clientInfo);
    void disconnect(ClientInfo clientInfo);
    void setDefaults(ClientInfo clientInfo, Bundle params);
    void registerListener(ClientInfo clientInfo, MeasurementListener listener);
    void setConditionalUserProperty(ConditionalPropertyParcel property, ClientInfo clientInfo);
    /**
     * Unlike the snapshot variant, this takes an app id string in place of ClientInfo.
     */
    List getUserProperties(String origin, String eventName, String appId, boolean includeExisting);
    List getUserPropertiesSnapshot(String origin, String eventName, boolean includeExisting, ClientInfo clientInfo);
    List getConditionalUserProperties(String origin, String eventName, ClientInfo clientInfo);
    /**
     * Takes three strings and no ClientInfo.
     */
    List getConditionalUserPropertiesSnapshot(String event, String key, String extra);
    List getSessionData(ClientInfo clientInfo, Bundle params);
    void flush(ClientInfo clientInfo);
    void registerFeature(ClientInfo clientInfo, FeatureConfig config, FeatureCallback callback);
}
