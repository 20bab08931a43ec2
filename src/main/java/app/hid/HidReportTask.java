/*
 * Sends the release report that BluetoothHidController schedules after a key or consumer press.
 * Kind 0 sends on report id 2 and any other kind on id 3. Proxy and host are read again when the
 * task runs, because either may have become null during the delay.
 */
package app.hid;

import android.bluetooth.BluetoothHidDevice;

import app.compat.PlatformApiHelper;

public final class HidReportTask implements Runnable {
    public final BluetoothHidController controller;
    /**
     * 0 from sendKeyReport and 1 from sendConsumerKey; any non-zero value takes the id-3 path.
     */
    public final int kind;
    /**
     * Sent exactly as given: eight zero bytes for id 2 or two for id 3.
     */
    public final byte[] report;

    public HidReportTask(BluetoothHidController bluetoothHidController, byte[] report, int kind) {
        this.kind = kind;
        this.controller = bluetoothHidController;
        this.report = report;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                byte[] bArr = this.report;
                BluetoothHidController bluetoothHidController = this.controller;
                BluetoothHidDevice bluetoothHidDevice = bluetoothHidController.hidDevice;
                // If either is gone, the release is dropped with no retry.
                if (bluetoothHidDevice != null && bluetoothHidController.hostDevice != null) {
                    try {
                        PlatformApiHelper.sendReportWithId2(bluetoothHidDevice, bluetoothHidController.hostDevice, bArr);
                        return;
                    } catch (SecurityException unused) {
                        return;
                    }
                } else {
                    return;
                }
            default:
                byte[] bArr2 = this.report;
                BluetoothHidController bluetoothHidController2 = this.controller;
                BluetoothHidDevice bluetoothHidDevice2 = bluetoothHidController2.hidDevice;
                if (bluetoothHidDevice2 != null && bluetoothHidController2.hostDevice != null) {
                    try {
                        PlatformApiHelper.sendReportWithId3(bluetoothHidDevice2, bluetoothHidController2.hostDevice, bArr2);
                        return;
                    } catch (SecurityException unused2) {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
