// Stand-in for the Google Analytics for Firebase measurement settings that the copied app/core code asks (gms internal, not served).
package app.core;

public interface MeasurementSettings {
    boolean getBoolean(String appId, ConfigFlag flag);

    boolean isMeasurementEnabled();
}
