package com.welrobex.mousekeyboard;

import insets.InsetsListener;

import callbacks.ActionCallback;

import app.connect.ui.SavedDevicesAdapter;
import app.connect.ui.SavedDevicesClickListener;

import app.hid.ConnectionManager;

import app.ads.AdMobHelper;

import P.C_2;

import storage.ClientIdentity;
import storage.PairedDevice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.n_2;

import g.h;

import java.util.List;

import analytics.Analytics;

/**
 * Lists devices stored by ClientIdentity. Row actions come back to this activity through
 * ActionCallback(8, this).
 */
public class SavedDevicesActivity extends h {

    public ClientIdentity deviceStore;
    public ConnectionManager connectionManager;
    public SavedDevicesAdapter devicesAdapter;
    public View emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        n_2.a(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_devices);

        C_2.l(findViewById(R.id.main), new InsetsListener(16));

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
        // The adapter must be set, and emptyView assigned, before refreshDeviceList runs, because
        // that method writes to both.
        devicesAdapter = new SavedDevicesAdapter(new ActionCallback(8, this));
        recyclerView.setAdapter(devicesAdapter);

        // Load saved devices
        refreshDeviceList();

        ViewGroup devicesAdContainer = findViewById(R.id.adContainer);
        AdMobHelper.loadBanner(this, devicesAdContainer);

        ViewGroup devicesNativeAdContainer = findViewById(R.id.nativeAdContainer);
        AdMobHelper.loadNativeAd(this, devicesNativeAdContainer);
    }

    /**
     * Rebuilds the adapter's list from storage on each call. When the stored list is empty, the
     * empty view is shown and the list area stays blank.
     */
    public final void refreshDeviceList() {
        List<PairedDevice> devices = deviceStore.getSavedDevices();
        // Cleared and refilled in place, so the adapter keeps the same list object instead of
        // receiving a new one.
        devicesAdapter.devices.clear();
        devicesAdapter.devices.addAll(devices);
        devicesAdapter.a.b();
        emptyView.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
