/*
 * Lists the devices saved by ClientIdentity in a RecyclerView and shows an empty-state view when
 * there are none. onCreate must set deviceStore, devicesAdapter and emptyView before
 * refreshDeviceList runs, since that method uses all three without null checks. refreshDeviceList
 * is public, so it can be called again later to reload the same adapter in place.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.compat.ActivityHost;

import app.connect.ui.SavedDevicesAdapter;
import app.connect.ui.SavedDevicesClickListener;

import app.hid.ConnectionManager;

import app.ads.AdMobHelper;

import androidx.core.view.ViewCompat;

import app.pairing.ClientIdentity;
import app.pairing.PairedDevice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.analytics.Analytics;

public class SavedDevicesActivity extends AppCompatActivity {

    public ClientIdentity deviceStore;
    public ConnectionManager connectionManager;
    public SavedDevicesAdapter devicesAdapter;
    public View emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_devices);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(16));

        deviceStore = new ClientIdentity(this);
        connectionManager = ConnectionManager.getInstance(this);

        Analytics.logScreenView(this, "SavedDevicesActivity");

        // Back
        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new SavedDevicesClickListener(this, 0));

        // Empty view
        emptyView = findViewById(R.id.emptyDevicesView);

        // Connect New Device button
        Button btnConnect = findViewById(R.id.btnConnectNew);
        btnConnect.setOnClickListener(new SavedDevicesClickListener(this, 1));

        // RecyclerView setup
        RecyclerView recyclerView = findViewById(R.id.devicesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows and is filled by refreshDeviceList; it gets this
        // activity wrapped in an ActivityHost.
        devicesAdapter = new SavedDevicesAdapter(new ActivityHost(8, this));
        recyclerView.setAdapter(devicesAdapter);

        // Load saved devices
        refreshDeviceList();

        ViewGroup devicesAdContainer = findViewById(R.id.adContainer);
        AdMobHelper.loadBanner(this, devicesAdContainer);

        // The native ad is loaded into its own container, separate from the banner container
        // above.
        ViewGroup devicesNativeAdContainer = findViewById(R.id.nativeAdContainer);
        AdMobHelper.loadNativeAd(this, devicesNativeAdContainer);
    }

    /**
     * Empties the adapter's list and refills it from the store, then calls notifyDataSetChanged,
     * so every row is rebound because no per-item change is reported. The empty view follows the
     * newly loaded list: zero devices shows it, and three devices hide it.
     */
    public final void refreshDeviceList() {
        List<PairedDevice> devices = deviceStore.getSavedDevices();
        devicesAdapter.devices.clear();
        devicesAdapter.devices.addAll(devices);
        devicesAdapter.notifyDataSetChanged();
        emptyView.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
