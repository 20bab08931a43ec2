/*
 * Runs posted status work on the main thread. Kind 0 turns a successful HID app registration into
 * the ConnectionManager's pairing state, and any other kind calls setTorch on a CameraInstance
 * target with flag.
 */
package app.hid;

import android.util.Log;

import com.journeyapps.barcodescanner.camera.CameraInstance;

public final class HidStatusTask implements Runnable {
    /**
     * The registration result for kind 0, or the torch on/off value for other kinds.
     */
    public final boolean flag;
    public final int kind;
    public final Object target;

    public HidStatusTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                HidCallback hidCallback = (HidCallback) this.target;
                // With no controller callback, nothing is logged or changed.
                if (hidCallback.controller.callback != null) {
                    boolean z = this.flag;
                    StringBuilder sb = new StringBuilder("Smart TV HID App registered=");
                    sb.append(z);
                    Log.i("WPMC_MGR", sb.toString());
                    // Only a successful registration changes state; false is only logged.
                    if (z) {
                        ((ConnectionManager) hidCallback.controller.callback.manager).setState(ConnectionManager.STATE_PAIRING, "Ready to pair with Smart TV. Search for this phone on your TV screen!");
                        return;
                    }
                    return;
                }
                return;
            default:
                ((CameraInstance) this.target).setTorch(this.flag);
                return;
        }
    }
}
