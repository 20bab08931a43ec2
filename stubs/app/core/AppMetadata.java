// Stand-in for the Google Analytics for Firebase measurement app metadata parcel (gms internal, not served); passed on only.
package app.core;

public class AppMetadata {
}
