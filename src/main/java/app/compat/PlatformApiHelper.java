/*
 * Thin static pass-throughs to API 28 classes, so that callers can guard a whole call behind one
 * version check. The HID methods form a sequence: build the SDP and QoS settings, register the app
 * with them, send reports by id, then disconnect. The PrecomputedText pair builds the Params from
 * a TextPaint in two steps.
 */
package app.compat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppQosSettings;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;
import android.text.PrecomputedText;
import android.text.TextPaint;

import java.util.concurrent.Executor;

/**
 * Static wrappers for platform calls newer than the minimum SDK: the HID device profile (API 28)
 * and PrecomputedText (API 28).
 */
public final class PlatformApiHelper {

    public static boolean disconnect(BluetoothHidDevice device, BluetoothDevice host) {
        // Returns the platform's boolean without retrying or logging.
        return device.disconnect(host);
    }

    /** Report id 1: mouse. */
    public static boolean sendReportWithId1(BluetoothHidDevice device, BluetoothDevice host, byte[] data) {
        // The id must match a report declared in the descriptor given to createSdpSettings,
        // because the host reads the data by that id.
        return device.sendReport(host, 1, data);
    }

    /** Report id 2: keyboard. */
    public static boolean sendReportWithId2(BluetoothHidDevice device, BluetoothDevice host, byte[] data) {
        return device.sendReport(host, 2, data);
    }

    /** Report id 3: consumer control. */
    public static boolean sendReportWithId3(BluetoothHidDevice device, BluetoothDevice host, byte[] data) {
        return device.sendReport(host, 3, data);
    }

    public static void doNothing() {
    }

    public static BluetoothHidDeviceAppSdpSettings createSdpSettings(byte[] descriptor) {
        // The arguments are the name, description and provider that the host shows, the combined
        // mouse-and-keyboard subclass, and the report descriptor that defines ids 1 to 3.
        return new BluetoothHidDeviceAppSdpSettings("Wireless: PC Mouse & Keyboard", "Mouse, keyboard and media keys", "Wireless", BluetoothHidDevice.SUBCLASS1_COMBO, descriptor);
    }

    public static BluetoothHidDeviceAppQosSettings createQosSettings() {
        // The constructor takes service type, token rate, token bucket size, peak bandwidth,
        // latency and delay variation in that order; the values are passed unchanged.
        return new BluetoothHidDeviceAppQosSettings(BluetoothHidDeviceAppQosSettings.SERVICE_BEST_EFFORT, 800, 9, 0, 11250, BluetoothHidDeviceAppQosSettings.MAX);
    }

    public static boolean registerHidApp(BluetoothHidDevice device, BluetoothHidDeviceAppSdpSettings sdp, BluetoothHidDeviceAppQosSettings qos, Executor executor, BluetoothHidDevice.Callback callback) {
        // The incoming QoS argument is null, so only the outgoing QoS settings are supplied;
        // callback events are delivered on the given executor.
        return device.registerApp(sdp, null, qos, executor, callback);
    }

    public static PrecomputedText.Params.Builder createPrecomputedParamsBuilder(TextPaint paint) {
        // The builder starts from the paint's settings; anything else must be set on it before
        // buildPrecomputedParams.
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params buildPrecomputedParams(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
