// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the initialization callback.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface yn {
    void zzf() throws RemoteException;

    void zze(String error) throws RemoteException;
}
