// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a seek table.
package com.google.android.gms.internal.ads;

public class Vk {
    public Object u;
}
