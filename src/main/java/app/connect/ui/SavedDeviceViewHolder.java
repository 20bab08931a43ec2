package app.connect.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row views stay null until SavedDevicesAdapter.onCreateViewHolder looks them up after inflating the row.
 */
public final class SavedDeviceViewHolder extends RecyclerView.ViewHolder {
    public TextView addressView;
    public Button connectButton;
    public TextView deviceNameView;
    public ImageButton forgetButton;
    public TextView lastConnectedView;

    public SavedDeviceViewHolder(View view) {
        super(view);
    }
}
