// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the in-process broadcast registry (receivers and their filters).
package com.google.android.gms.ads.internal.util;

import java.util.HashMap;
import java.util.Map;

public class zzci {
    public final Map b = new HashMap();
}
