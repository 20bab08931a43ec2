// Stand-in for the Google Analytics for Firebase measurement flag platform holder that ConfigFlag checks (gms internal, not served); none is set.
package app.core;

public final class Platform {
    public static Object instance;
}
