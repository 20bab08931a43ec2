// Stand-in for a Google Analytics for Firebase measurement parcel or callback type that IMeasurementService names (gms internal, not served).
package app.core;

public class ConditionalPropertyParcel {
}
