// Stand-in for the Google Analytics for Firebase measurement binder that BackgroundTask kind 0 asks for trigger URIs (gms internal, not served).
package app.core;

import android.os.Bundle;

import java.util.List;

public abstract class MeasurementBinder {
    public Service service;

    public interface Service {
        void prepare();

        List getTriggerUris(AppMetadata metadata, Bundle params);

        Logger logger();
    }
}
