// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the owner of two attribution reporters.
package com.google.android.gms.internal.ads;

public class Gh {
    public Object a;
    public Reporter h;
    public Reporter i;

    public interface Reporter {
        void b(String event, Throwable error);
    }
}
