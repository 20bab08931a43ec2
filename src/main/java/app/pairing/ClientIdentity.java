/*
 * Stores the client id and the paired-device list as JSON in "wpmc_app_preferences". Every change
 * reads the whole list, edits it in memory and writes it back together with "last_connected_ip",
 * so the two keys change in a single apply.
 */
package app.pairing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The phone's client id and the PCs it paired with, kept in the app's preferences file. Devices
 * are keyed by the address they were reached on (the TCP host, or the BT MAC).
 */
public final class ClientIdentity {
    /**
     * Uses the application context, so holding this object does not keep an activity alive.
     */
    public final SharedPreferences store;

    public ClientIdentity(Context context) {
        this.store = context.getApplicationContext().getSharedPreferences("wpmc_app_preferences", Context.MODE_PRIVATE);
    }

    public String getOrCreateClientUuid() {
        // The id is generated once and kept; apply writes asynchronously, but later reads in this
        // process already see the new value.
        String uuid = store.getString("client_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            store.edit().putString("client_uuid", uuid).apply();
        }
        return uuid;
    }

    /** Most recently saved first. */
    public List<PairedDevice> getSavedDevices() {
        List<PairedDevice> devices = new ArrayList<>();
        try {
            // A missing key parses as an empty array, giving an empty list.
            JSONArray array = new JSONArray(store.getString("paired_devices", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Missing fields fall back to defaults: the port to 59150, lastConnected to 0 and
                // the strings to "".
                devices.add(new PairedDevice(o.optString("serverName"), o.optString("deviceName"), o.optString("ipAddress"), o.optInt("port", 59150), o.optString("token"), o.optLong("lastConnected")));
            }
        } catch (Exception e) {
        }
        return devices;
    }

    public PairedDevice findDeviceByIp(String address) {
        for (PairedDevice device : getSavedDevices()) {
            // The match is an exact string comparison; with no duplicates in the list, the first
            // match is the only one.
            if (device.ipAddress.equals(address)) {
                return device;
            }
        }
        return null;
    }

    /** Replaces any device with the same address and records it as the last connected. */
    public void saveDevice(PairedDevice device) {
        List<PairedDevice> devices = getSavedDevices();
        // The new entry goes first, and the loop stops at index 1 so it is never removed. For
        // example, [A, B] saved with a new B becomes [B', A, B] and then [B', A].
        devices.add(0, device);
        for (int i = devices.size() - 1; i > 0; i--) {
            if (devices.get(i).ipAddress.equals(device.ipAddress)) {
                devices.remove(i);
            }
        }
        // Saving a device always makes its address the last connected one.
        write(devices, device.ipAddress);
    }

    public void forgetDevice(String address) {
        List<PairedDevice> devices = getSavedDevices();
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).ipAddress.equals(address)) {
                devices.remove(i);
            }
        }
        // Keeps the stored last address even when it belongs to the device just forgotten.
        write(devices, getLastConnectedIp());
    }

    public String getLastConnectedIp() {
        return store.getString("last_connected_ip", "");
    }

    /**
     * If building an entry throws, the array keeps the entries already added and the rest are
     * dropped from storage.
     */
    private void write(List<PairedDevice> devices, String lastIp) {
        JSONArray array = new JSONArray();
        try {
            for (PairedDevice d : devices) {
                array.put(new JSONObject().put("serverName", d.serverName).put("deviceName", d.deviceName).put("ipAddress", d.ipAddress).put("port", d.port).put("token", d.token).put("lastConnected", d.lastConnected));
            }
        } catch (Exception e) {
        }
        store.edit().putString("paired_devices", array.toString()).putString("last_connected_ip", lastIp).apply();
    }
}
