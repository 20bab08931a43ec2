package app.hid;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.internal.ads.PJ;

import java.io.Serializable;

/**
 * Kind selects the job. 0 handles a HID connection state, 1 delivers a stored result, 2 reports a
 * failed intent sender, and others forward to o0.b_2.
 */
public final class HidDispatchTask implements Runnable {
    public final int code;
    public final int kind;
    public final Object payload;
    public final Object target;

    public HidDispatchTask(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.target = obj;
        this.code = i;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                HidCallback hidCallback = (HidCallback) this.target;
                int i = this.code;
                BluetoothDevice bluetoothDevice2 = (BluetoothDevice) this.payload;
                // Codes follow the BluetoothProfile states: 2 is connected and 0 disconnected.
                // Other states are ignored.
                if (i == 2) {
                    BluetoothHidController bluetoothHidController = hidCallback.controller;
                    BluetoothDevice bluetoothDevice3 = bluetoothDevice2;
                    bluetoothHidController.hostDevice = bluetoothDevice3;
                    if (bluetoothHidController.callback != null) {
                        // Fallback label when the host reports no name.
                        String str = "Smart TV";
                        if (bluetoothDevice3.getName() != null) {
                            str = bluetoothDevice3.getName();
                        }
                        ConnectionManager connectionManager2 = (ConnectionManager) bluetoothHidController.callback.manager;
                        connectionManager2.deviceName = str;
                        connectionManager2.connectedAt = System.currentTimeMillis();
                        connectionManager2.setState(3, connectionManager2.deviceName);
                    }
                } else if (i == 0) {
                    BluetoothDevice bluetoothDevice4 = hidCallback.controller.hostDevice;
                    // The host is cleared only if it is the device that disconnected. The
                    // disconnected state is reported either way.
                    if (bluetoothDevice4 != null && bluetoothDevice4.equals(bluetoothDevice2)) {
                        hidCallback.controller.hostDevice = null;
                    }
                    if (hidCallback.controller.callback != null) {
                        ((ConnectionManager) hidCallback.controller.callback.manager).setState(0, "Smart TV disconnected");
                    }
                } else {
                    hidCallback.getClass();
                }
                return;
            case 1:
                Serializable serializable = ((e.a_2) this.payload).a;
                b.j_2 resultRegistry = (b.j_2) this.target;
                String str2 = (String) resultRegistry.a.get(this.code);
                if (str2 != null) {
                    d.d_2 keyInfo = (d.d_2) resultRegistry.e.get(str2);
                    d.b_2 resultCallback = null;
                    if (keyInfo != null) {
                        resultCallback = keyInfo.a;
                    }
                    // With no callback registered, the value is parked in f and its key dropped
                    // from g for later delivery.
                    if (resultCallback == null) {
                        resultRegistry.g.remove(str2);
                        resultRegistry.f.put(str2, serializable);
                    } else {
                        // remove succeeds once per key, so the callback gets the value at most
                        // once. A key not in d gets nothing.
                        if (resultRegistry.d.remove(str2)) {
                            resultCallback.h(serializable);
                        }
                    }
                }
                return;
            case 2:
                // Wraps the exception in an intent and reports result code 0 for the request code.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.payload);
                ((b.j_2) this.target).a(this.code, 0, intent);
                return;
            default:
                ((o0.b_2) ((PJ) this.target).c).f(this.code, (Serializable) this.payload);
                return;
        }
    }
}
