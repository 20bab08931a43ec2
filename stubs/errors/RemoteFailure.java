// Stand-in for the gms unchecked wrapper of a RemoteException (gms internal, not served).
package errors;

import android.os.RemoteException;

public class RemoteFailure extends RuntimeException {
    public RemoteFailure(RemoteException cause) {
        super(cause);
    }
}
