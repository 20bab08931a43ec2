// Stand-in for the Google Analytics for Firebase measurement listener that IMeasurementService registers (gms internal, not served).
package app.core;

public class MeasurementListener {
}
