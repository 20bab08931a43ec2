// Stand-in for the Google Analytics for Firebase measurement service client that BackgroundTask queries (gms internal, not served).
package app.core;

import com.google.android.gms.internal.measurement.W_2;

import java.util.ArrayList;

public abstract class ServiceClient {
    public RemoteService service;

    public interface Sender {
        void send(W_2 receiver, ArrayList result);
    }

    public abstract Logger logger();

    public abstract void onRemoteCallDone();

    public abstract Sender sender();
}
