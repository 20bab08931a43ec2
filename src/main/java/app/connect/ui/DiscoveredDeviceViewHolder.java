/*
 * Holds the views of one row in the discovered-device list. The constructor stores only the item
 * view, so the three fields stay null until the binding code looks them up and sets them.
 */
package app.connect.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views start null; whoever binds the holder must set them before use.
 */
public final class DiscoveredDeviceViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView detailView;
    public Button actionButton;

    /**
     * Does not look anything up in itemView; a holder used before its fields are set fails on the
     * first access.
     */
    public DiscoveredDeviceViewHolder(View itemView) {
        super(itemView);
    }
}
