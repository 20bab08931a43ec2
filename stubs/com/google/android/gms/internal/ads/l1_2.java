// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a consent result builder; consent needs no form here.
package com.google.android.gms.internal.ads;

import model.ConsentResult;

public class l1_2 {
    public int a;
    public int b;
    public Object c;
    public Object d;

    public l1_2(int kind) {
    }

    public ConsentResult b() {
        ConsentResult result = new ConsentResult();
        result.consentStatus = a;
        result.requirementStatus = b;
        return result;
    }
}
