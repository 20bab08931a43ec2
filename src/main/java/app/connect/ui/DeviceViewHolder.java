package app.connect.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of one Bluetooth device row. DeviceAdapter.onCreateViewHolder fills these fields right after construction,
 * so they are null before that.
 */
public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public TextView addressText;
    public Button connectButton;
    public TextView nameText;

    public DeviceViewHolder(View view) {
        super(view);
    }
}
