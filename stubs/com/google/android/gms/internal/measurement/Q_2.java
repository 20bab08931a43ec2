// Stand-in for a Google Analytics for Firebase measurement internal (gms, not served) that the copied
// app/core code names: the measurement handler.
package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

public class Q_2 extends Handler {
    public Q_2(Looper looper, int kind) {
        super(looper);
    }
}
