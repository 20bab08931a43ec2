// Stand-in for the Google Analytics for Firebase measurement screen parameters that EngagementTimer passes on (gms internal, not served).
package app.core;

public class MeasurementConfig {
}
