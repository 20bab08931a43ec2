// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: an adapter initialization failure.
package com.google.android.gms.internal.ads;

public class Rs extends Exception {
    public Rs(Throwable cause) {
        super(cause);
    }
}
