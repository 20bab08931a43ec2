/*
 * Presents the phone to a Bluetooth host as a HID device. The constructor asks for the HID_DEVICE
 * profile proxy, and HidProfileListener stores it and calls registerApp. Registration callbacks
 * arrive in HidCallback, which posts work to the main-thread handler that records the connected
 * host. Each send method needs both the proxy and a host. Key and consumer presses post a delayed
 * all-zero report through HidReportTask so the host sees a release, while mouse button states are
 * sent once and stay until the next call.
 */
package app.hid;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppQosSettings;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.compat.IndexedCallback;
import app.compat.PlatformApiHelper;

import java.util.concurrent.Executors;

public final class BluetoothHidController {
    /**
     * Its manager field is cast to ConnectionManager by the posted tasks; when this is null,
     * connection and registration events only update this controller and are logged.
     */
    public final IndexedCallback callback;
    /**
     * Bound to the main looper. Callback results and delayed release reports run on it.
     */
    public final Handler handler;
    /**
     * Set from HidCallback.onAppStatusChanged and cleared when the profile proxy disconnects;
     * registerApp does nothing while it is true.
     */
    public boolean appRegistered = false;
    /**
     * Null until the profile proxy connects and again after it disconnects; every send returns
     * silently while it is null.
     */
    public BluetoothHidDevice hidDevice;
    /**
     * The host that last reached STATE_CONNECTED; cleared only when that same device disconnects.
     */
    public BluetoothDevice hostDevice;
    /**
     * Holds the last mouse button bits set by setMouseButtons, kept even if that send fails.
     */
    public byte mouseButtons = 0;

    // HID report descriptor: mouse (report id 1), keyboard (report id 2), consumer control (report id 3)
    public static final byte[] sdpDescriptor = {5, 1, 9, 2, -95, 1, -123, 1, 9, 1, -95, 0, 5, 9, 25, 1, 41, 3, 21, 0, 37, 1, -107, 3, 117, 1, -127, 2, -107, 1, 117, 5, -127, 1, 5, 1, 9, 48, 9, 49, 21, -127, 37, Byte.MAX_VALUE, 117, 8, -107, 2, -127, 6, 9, 56, 21, -127, 37, Byte.MAX_VALUE, 117, 8, -107, 1, -127, 6, -64, -64, 5, 1, 9, 6, -95, 1, -123, 2, 5, 7, 25, -32, 41, -25, 21, 0, 37, 1, 117, 1, -107, 8, -127, 2, -107, 1, 117, 8, -127, 1, -107, 6, 117, 8, 21, 0, 37, 101, 5, 7, 25, 0, 41, 101, -127, 0, -64, 5, 12, 9, 1, -95, 1, -123, 3, 21, 0, 38, -1, 3, 25, 0, 42, -1, 3, 117, 16, -107, 1, -127, 0, -64};

    public BluetoothHidController(Context context, IndexedCallback connectionListener) {
        Context applicationContext = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.callback = connectionListener;
        // With no default adapter no proxy is requested, so hidDevice stays null and the
        // controller never sends.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            try {
                // The proxy arrives asynchronously through HidProfileListener, not as a return
                // value.
                defaultAdapter.getProfileProxy(applicationContext, new HidProfileListener(this), BluetoothProfile.HID_DEVICE);
            } catch (Exception e) {
                // A failure is only logged; the controller stays usable but inert.
                Log.e("BluetoothHidController", "Error initializing HID profile proxy: " + e.getMessage());
            }
        }
    }

    // Maps a Windows virtual-key code to a HID keyboard usage id, 0 if unmapped.
    public static byte toHidUsage(int i) {
        int i2;
        // Codes 65..90 map to a contiguous run: 65 - 61 = 4 up to 90 - 61 = 29.
        if (i >= 65 && i <= 90) {
            i2 = i - 61;
        } else if (i >= 49 && i <= 57) {
            i2 = i - 19;
        } else if (i == 48) {
            return 39;
        } else {
            if (i == 8) {
                return 42;
            }
            if (i == 9) {
                return 43;
            }
            if (i == 13) {
                return 40;
            }
            if (i == 20) {
                return 57;
            }
            if (i == 27) {
                return 41;
            }
            if (i == 32) {
                return 44;
            }
            // Each switch's default falls through to the next group: 33..40, 44..46, 112..123,
            // 186..192 and 219..222. Any code outside all groups gives 0.
            switch (i) {
                case 33:
                    return 75;
                case 34:
                    return 78;
                case 35:
                    return 77;
                case 36:
                    return 74;
                case 37:
                    return 80;
                case 38:
                    return 82;
                case 39:
                    return 79;
                case 40:
                    return 81;
                default:
                    switch (i) {
                        case 44:
                            return 70;
                        case 45:
                            return 73;
                        case 46:
                            return 76;
                        default:
                            switch (i) {
                                // 112..123 map in order to 58..69, so the usage is the code minus
                                // 54.
                                case 112:
                                    return 58;
                                case 113:
                                    return 59;
                                case 114:
                                    return 60;
                                case 115:
                                    return 61;
                                case 116:
                                    return 62;
                                case 117:
                                    return 63;
                                case 118:
                                    return 64;
                                case 119:
                                    return 65;
                                case 120:
                                    return 66;
                                case 121:
                                    return 67;
                                case 122:
                                    return 68;
                                case 123:
                                    return 69;
                                default:
                                    switch (i) {
                                        case 186:
                                            return 51;
                                        case 187:
                                            return 46;
                                        case 188:
                                            return 54;
                                        case 189:
                                            return 45;
                                        case 190:
                                            return 55;
                                        case 191:
                                            return 56;
                                        case 192:
                                            return 53;
                                        default:
                                            switch (i) {
                                                case 219:
                                                    return 47;
                                                case 220:
                                                    return 49;
                                                case 221:
                                                    return 48;
                                                case 222:
                                                    return 52;
                                                default:
                                                    return 0;
                                            }
                                    }
                            }
                    }
            }
        }
        // Only the two arithmetic ranges reach here, and their results (4..38) fit in a byte.
        return (byte) i2;
    }

    public final void registerApp() {
        BluetoothHidDevice bluetoothHidDevice = this.hidDevice;
        // Skipped until the proxy exists. The flag is set by HidCallback and not here, so a repeat
        // call made before that callback arrives still registers again.
        if (bluetoothHidDevice != null && !this.appRegistered) {
            PlatformApiHelper.doNothing();
            BluetoothHidDeviceAppSdpSettings sdpSettings = PlatformApiHelper.createSdpSettings(sdpDescriptor);
            BluetoothHidDeviceAppQosSettings qosSettings = PlatformApiHelper.createQosSettings();
            try {
                // Each call creates a new single-thread executor, and HidCallback's methods run on
                // it before handing work to the main-thread handler.
                PlatformApiHelper.registerHidApp(bluetoothHidDevice, sdpSettings, qosSettings, Executors.newSingleThreadExecutor(), new HidCallback(this));
            } catch (SecurityException e) {
                // Registration failures are logged only; appRegistered stays false, so a later
                // call can try again.
                Log.e("BluetoothHidController", "SecurityException registering HID App: " + e.getMessage());
            } catch (Exception e2) {
                Log.e("BluetoothHidController", "Exception registering HID App: " + e2.getMessage());
            }
        }
    }

    /**
     * Sends the low 16 bits of usage little-endian, e.g. 0x1234 gives {0x34, 0x12}. Higher bits are
     * dropped.
     */
    public final void sendConsumerKey(int usage) {
        BluetoothHidDevice bluetoothHidDevice = this.hidDevice;
        if (bluetoothHidDevice != null) {
            BluetoothDevice bluetoothDevice = this.hostDevice;
            if (bluetoothDevice != null) {
                try {
                    // Sends the press on report id 3 as two bytes, low byte first.
                    PlatformApiHelper.sendReportWithId3(bluetoothHidDevice, bluetoothDevice, new byte[]{(byte) (usage & 255), (byte) ((usage >> 8) & 255)});
                    // After 25 ms, HidReportTask kind 1 sends {0, 0} on id 3 as the release. It is
                    // not scheduled if the press threw a SecurityException.
                    this.handler.postDelayed(new HidReportTask(this, new byte[]{0, 0}, 1), 25);
                } catch (SecurityException unused) {
                }
            }
        }
    }

    /**
     * Eight-byte report on id 2 with modifier in byte 0, usage in byte 2 and everything else zero, so it
     * carries one key at a time.
     */
    public final void sendKeyReport(byte modifier, byte usage) {
        BluetoothHidDevice bluetoothHidDevice = this.hidDevice;
        if (bluetoothHidDevice != null) {
            BluetoothDevice bluetoothDevice = this.hostDevice;
            if (bluetoothDevice != null) {
                try {
                    // Sends the press on report id 2.
                    PlatformApiHelper.sendReportWithId2(bluetoothHidDevice, bluetoothDevice, new byte[]{modifier, 0, usage, 0, 0, 0, 0, 0});
                    // After 20 ms, HidReportTask kind 0 sends eight zero bytes on id 2, which
                    // clears both the modifier and the key.
                    this.handler.postDelayed(new HidReportTask(this, new byte[8], 0), 20);
                } catch (SecurityException unused) {
                }
            }
        }
    }

    public final void setMouseButtons(boolean left, boolean right, boolean middle) {
        BluetoothHidDevice bluetoothHidDevice = this.hidDevice;
        if (bluetoothHidDevice != null) {
            BluetoothDevice bluetoothDevice = this.hostDevice;
            if (bluetoothDevice != null) {
                byte b;
                // Packs the three buttons into bits 0..2, e.g. (true, false, true) gives 5.
                if (left) {
                    b = 1;
                } else {
                    b = 0;
                }
                if (right) {
                    b |= 2;
                }
                if (middle) {
                    b |= 4;
                }
                // Stored before sending, so a refused send still updates mouseButtons.
                this.mouseButtons = b;
                try {
                    // Four-byte report on id 1: the button bits followed by three zero bytes. No
                    // release is scheduled, so the buttons stay in this state on the host until
                    // the next call.
                    PlatformApiHelper.sendReportWithId1(bluetoothHidDevice, bluetoothDevice, new byte[]{b, 0, 0, 0});
                } catch (SecurityException unused) {
                }
            }
        }
    }
}
