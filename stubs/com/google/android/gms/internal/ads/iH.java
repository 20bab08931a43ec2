// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the audio capabilities read from a broadcast; none here.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

public final class iH {
    public static Object c(Context context, Intent intent, Qo attributes, pu routedDevice) {
        return null;
    }
}
