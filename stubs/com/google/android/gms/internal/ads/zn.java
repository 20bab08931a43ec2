// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the adapter initializer (its context).
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public class zn {
    public WeakReference g;
    public Context f;
}
