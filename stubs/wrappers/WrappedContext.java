// Stand-in for the gms ObjectWrapper around a Context that BackgroundTask kind 6 passes (gms, not served).
package wrappers;

import android.content.Context;

public class WrappedContext {
    public final Context context;

    public WrappedContext(Context context) {
        this.context = context;
    }
}
