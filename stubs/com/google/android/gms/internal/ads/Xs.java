// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a mediation adapter wrapper.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.ArrayList;

public class Xs {
    public Adapter a;

    public interface Adapter {
        void X(Object context, yn callback, ArrayList configs) throws RemoteException;
    }
}
