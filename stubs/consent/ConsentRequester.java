// Stand-in for the unserved UMP's consent info updater that BackgroundTask kind 7 runs.
package consent;

import com.google.android.gms.internal.ads.Zo;

public abstract class ConsentRequester {
    public Object handler;
    public Object store;
    public Object application;
    public Object requestFactory;
    public Object deviceConfig;
    public Object formHolder;
    public Object executors;

    public abstract Zo prepare(Object request) throws ConsentException;
}
