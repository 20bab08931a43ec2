// Stand-in for the Google Analytics for Firebase measurement screen-parameter source that EngagementTimer asks (gms internal, not served).
package app.core;

public interface EventHelper {
    MeasurementConfig getParams(boolean create);
}
