// Stand-in for the Google Analytics for Firebase measurement per-app flag check that the copied app/core code asks (gms internal, not served).
package app.core;

public interface WorkContext {
    boolean isEnabled(String appId, ConfigFlag flag);
}
