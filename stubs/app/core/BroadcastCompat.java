// Stand-in for the Google Analytics for Firebase measurement broadcast helper that EventTask uses from API 34 (gms internal, not
// served): the options share the sender identity and the broadcast goes out with them.
package app.core;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class BroadcastCompat {
    public static BroadcastOptions options(BroadcastOptions options) {
        options.setShareIdentityEnabled(true);
        return options;
    }

    public static void send(Context context, Intent intent, Bundle options) {
        context.sendBroadcast(intent, null, options);
    }
}
