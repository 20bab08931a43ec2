// Stand-in for the Google Analytics for Firebase measurement component that DelayedCallTask calls back (gms internal, not served).
package app.core;

public interface ConnectionHolder {
}
