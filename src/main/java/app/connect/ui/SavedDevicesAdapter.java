/*
 * Shows the saved devices in a RecyclerView, one row per entry in the devices list.
 * onCreateViewHolder inflates a row and caches its views in a SavedDeviceViewHolder.
 * onBindViewHolder fills those views from a PairedDevice and attaches SavedDeviceClickListener
 * instances for the connect and forget buttons. Those listeners reach the screen through the host
 * passed in at construction.
 */
package app.connect.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.compat.ActivityHost;
import com.welrobex.mousekeyboard.R;
import app.pairing.PairedDevice;
import androidx.recyclerview.widget.RecyclerView;

public final class SavedDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Formats the last-connected time as abbreviated month, day, year and 24-hour time, in the
     * device's default locale at the time the adapter is created.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy HH:mm", Locale.getDefault());
    /**
     * Holds PairedDevice objects. The adapter only reads this list, so its owner fills it and must
     * notify the adapter when it changes.
     */
    public final ArrayList devices = new ArrayList();
    public final ActivityHost host;

    public SavedDevicesAdapter(ActivityHost activityHost) {
        this.host = activityHost;
    }

    // Number of saved devices
    @Override
    public final int getItemCount() {
        return this.devices.size();
    }

    // Binds a saved device to its row
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        SavedDeviceViewHolder savedDeviceViewHolder = (SavedDeviceViewHolder) itemViewHolder;
        PairedDevice pairedDevice = (PairedDevice) this.devices.get(i);
        savedDeviceViewHolder.deviceNameView.setText(pairedDevice.getDeviceName());
        StringBuilder sb = new StringBuilder();
        sb.append(pairedDevice.getIpAddress());
        sb.append(":");
        sb.append(pairedDevice.getPort());
        savedDeviceViewHolder.addressView.setText(sb.toString());
        // getLastConnected is read as milliseconds since the epoch, as the Date constructor
        // expects.
        savedDeviceViewHolder.lastConnectedView.setText("Last connected: " + this.dateFormat.format(new Date(pairedDevice.getLastConnected())));
        // New listeners are set on each bind, replacing the old ones, so a recycled row acts on
        // the device it now shows.
        savedDeviceViewHolder.connectButton.setOnClickListener(new SavedDeviceClickListener(this, pairedDevice, 0));
        savedDeviceViewHolder.forgetButton.setOnClickListener(new SavedDeviceClickListener(this, pairedDevice, 1));
    }

    // Inflates a saved device row
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout parameters apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_saved_device, viewGroup, false);
        SavedDeviceViewHolder savedDeviceViewHolder = new SavedDeviceViewHolder(inflate);
        savedDeviceViewHolder.deviceNameView = (TextView) inflate.findViewById(R.id.device_name);
        savedDeviceViewHolder.addressView = (TextView) inflate.findViewById(R.id.device_address);
        savedDeviceViewHolder.lastConnectedView = (TextView) inflate.findViewById(R.id.last_connected);
        savedDeviceViewHolder.connectButton = (Button) inflate.findViewById(R.id.btn_connect);
        savedDeviceViewHolder.forgetButton = (ImageButton) inflate.findViewById(R.id.btn_forget);
        return savedDeviceViewHolder;
    }
}
