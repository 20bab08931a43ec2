// Stand-in for a Google Analytics for Firebase measurement internal (gms, not served) that the copied
// app/core code names: a shared counter.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class W1 {
    public static final AtomicInteger i = new AtomicInteger();
}
