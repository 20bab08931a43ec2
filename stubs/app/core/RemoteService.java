// Stand-in for the Google Analytics for Firebase measurement remote service calls that BackgroundTask makes (gms internal, not served).
package app.core;

import android.os.RemoteException;

import java.util.List;

public interface RemoteService {
    List getConditionalProperties(String name, String scope, AppMetadata metadata) throws RemoteException;

    List getConditionalPropertiesFor(String appId, String name, String scope) throws RemoteException;
}
