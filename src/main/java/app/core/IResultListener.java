/*
 * Binder callback that delivers a list result; a call may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IResultListener extends IInterface {
    void onResult(List result) throws RemoteException;
}
