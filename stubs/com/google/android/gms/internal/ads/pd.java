// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the audio capabilities receiver, and the attribution reporter factory.
package com.google.android.gms.internal.ads;

public abstract class pd {
    public Object A;
    public Object B;

    public abstract void i(Object capabilities);

    public static Gh.Reporter e(Object owner) {
        return (event, error) -> { };
    }

    public static Gh.Reporter a(Object owner) {
        return (event, error) -> { };
    }
}
