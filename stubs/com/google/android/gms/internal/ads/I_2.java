// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a seek map from a seek table.
package com.google.android.gms.internal.ads;

public class I_2 implements S_2 {
    public I_2(J_2 metadata, long firstFrameOffset, int kind) {
    }
}
