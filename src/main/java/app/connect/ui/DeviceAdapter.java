/*
 * Adapts a list of Bluetooth devices or of discovered servers into RecyclerView rows:
 * onCreateViewHolder inflates the row layout for the mode, onBindViewHolder fills in the text and
 * attaches fresh click listeners, and those listeners reach back through owner to start a
 * connection. addDevice handles only BluetoothDevice items; it appends without duplicates and
 * notifies just the inserted row.
 */
package app.connect.ui;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import com.welrobex.mousekeyboard.R;
import app.protocol.ServerInfo;
import androidx.recyclerview.widget.RecyclerView;


/**
 * One adapter for two lists, fixed by the constructor. Mode 0 shows BluetoothDevice items in
 * DeviceViewHolder, mode 1 shows ServerInfo items in DiscoveredDeviceViewHolder. devices must hold only
 * the matching type or the casts in onBindViewHolder throw.
 */
public final class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list owned by the adapter and changed in place; it holds BluetoothDevice items in mode 0
     * and ServerInfo items in mode 1.
     */
    public final ArrayList devices;
    public final int mode;
    /**
     * May be null; DeviceClickListener then skips the connect on a tap.
     */
    public final ConnectResultHandler owner;

    public DeviceAdapter(ConnectResultHandler connectResultHandler) {
        this.devices = new ArrayList();
        this.mode = 0;
        this.owner = connectResultHandler;
    }

    /**
     * The byte argument is never read; it only selects this overload and with it mode 1.
     */
    public DeviceAdapter(ConnectResultHandler connectResultHandler, byte b) {
        this.devices = new ArrayList();
        this.mode = 1;
        this.owner = connectResultHandler;
    }

    @Override
    public final int getItemCount() {
        // Both modes count the same list, so the switch returns the same size either way.
        switch (mode) {
            case 0:
                return this.devices.size();
            default:
                return this.devices.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
                BluetoothDevice device = (BluetoothDevice) this.devices.get(position);

                String deviceName;
                // getName may throw SecurityException when Bluetooth permission is missing, and
                // the address is shown instead; a null or blank name shows "Unknown Device", and a
                // name such as "  Speaker " is shown as "Speaker".
                try {
                    if (device.getName() == null || device.getName().trim().isEmpty()) {
                        deviceName = "Unknown Device";
                    } else {
                        deviceName = device.getName().trim();
                    }
                } catch (SecurityException e) {
                    deviceName = device.getAddress();
                }

                viewHolder.nameText.setText(deviceName);

                // getAddress is called outside the try, so only the name lookup is guarded.
                String deviceAddress = device.getAddress();
                viewHolder.addressText.setText(deviceAddress);

                // The row view and the connect button get kinds 0 and 1, which act the same, so
                // either tap connects.
                DeviceClickListener clickListener = new DeviceClickListener(this, 0, device);
                viewHolder.itemView.setOnClickListener(clickListener);

                DeviceClickListener buttonClickListener = new DeviceClickListener(this, 1, device);
                viewHolder.connectButton.setOnClickListener(buttonClickListener);
                return;
            }
            default: {
                // Rows get a new pair of listeners on every bind, so a recycled holder never keeps
                // the item of its old position.
                DiscoveredDeviceViewHolder viewHolder = (DiscoveredDeviceViewHolder) holder;
                ServerInfo serverInfo = (ServerInfo) this.devices.get(position);

                viewHolder.titleView.setText(serverInfo.getServerName());

                // Shows the server's IP and TCP port joined by a colon.
                String displayAddress = serverInfo.getIpAddress() + ":" + serverInfo.getTcpPort();
                viewHolder.detailView.setText(displayAddress);

                DiscoveredDeviceClickListener cardClickListener = new DiscoveredDeviceClickListener(this, serverInfo, 0);
                viewHolder.itemView.setOnClickListener(cardClickListener);

                DiscoveredDeviceClickListener actionClickListener = new DiscoveredDeviceClickListener(this, serverInfo, 1);
                viewHolder.actionButton.setOnClickListener(actionClickListener);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                // attachToRoot is false because RecyclerView attaches the row itself; parent only
                // supplies the layout params.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);

                DeviceViewHolder viewHolder = new DeviceViewHolder(view);
                viewHolder.nameText = (TextView) view.findViewById(R.id.deviceName);
                viewHolder.addressText = (TextView) view.findViewById(R.id.deviceAddress);
                viewHolder.connectButton = (Button) view.findViewById(R.id.connectBtn);
                return viewHolder;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovered_device, parent, false);

                DiscoveredDeviceViewHolder viewHolder = new DiscoveredDeviceViewHolder(view);
                viewHolder.titleView = (TextView) view.findViewById(R.id.deviceTitle);
                viewHolder.detailView = (TextView) view.findViewById(R.id.deviceDetail);
                viewHolder.actionButton = (Button) view.findViewById(R.id.connectServerBtn);
                return viewHolder;
            }
        }
    }

    /**
     * Casts every stored item to BluetoothDevice, so it only works in mode 0.
     */
    public void addDevice(BluetoothDevice bluetoothDevice) {
        ArrayList arrayList = this.devices;
        for (Object obj : arrayList) {
            BluetoothDevice existingDevice = (BluetoothDevice) obj;
            // Addresses are compared ignoring case, so one that differs only in letter case counts
            // as the same device; a stored device with a null address never matches.
            if (existingDevice.getAddress() != null && existingDevice.getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) {
                return;
            }
        }

        arrayList.add(bluetoothDevice);

        // The new item is always last, so the third device added gets index 2; notifying only that
        // row leaves the others unbound.
        int itemPosition = arrayList.size() - 1;
        notifyItemInserted(itemPosition);
    }
}
