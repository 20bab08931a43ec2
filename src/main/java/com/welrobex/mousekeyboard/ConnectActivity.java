/*
 * Runs the pairing screen in two modes: a Wi-Fi panel that discovers PCs through
 * DiscoveryController or takes a typed address, and a Bluetooth panel that lists bonded devices.
 * It listens to ConnectionManager between onStart and onStop. A connected state closes the screen,
 * a pairing request opens a PIN dialog, and errors are shown in that dialog and as a toast.
 * Bluetooth discovery broadcasts are received only between onResume and onPause, both discovery
 * paths stop on pause, and Bluetooth and camera permissions are requested only when needed.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.ads.AdMobHelper;
import app.analytics.Analytics;
import compat.ResultCallback;
import app.connect.ui.ConnectClickListener;
import app.connect.ui.ConnectModeListener;
import app.connect.ui.ConnectResultHandler;
import app.connect.ui.DeviceAdapter;
import app.connect.ui.MultiTaskRunnable;
import app.connect.ui.PinSubmitListener;
import app.core.AppBroadcastReceiver;
import app.hid.ConnectionListener;
import app.hid.ConnectionManager;
import app.hid.DiscoveryController;

import app.pairing.ClientIdentity;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Set;
import java.util.concurrent.ExecutorService;

public class ConnectActivity extends AppCompatActivity implements ConnectionListener {
  public static final int DEFAULT_TAB = 0;

  public ConnectionManager connectionManager;
  public DiscoveryController discoveryController;
  public ClientIdentity clientIdentity;
  public BluetoothAdapter bluetoothAdapter;

  public MaterialButtonToggleGroup modeToggle;
  public LinearLayout wifiPanel;
  public LinearLayout bluetoothPanel;

  public Button scanButton;
  public ProgressBar wifiProgress;
  public TextView wifiStatus;
  public DeviceAdapter wifiDeviceAdapter;

  public EditText ipInput;
  public EditText portInput;
  public TextView manualStatus;

  public ProgressBar bluetoothProgress;
  public TextView bluetoothStatus;
  public DeviceAdapter bluetoothDeviceAdapter;
  public Button bluetoothRefreshButton;

  /**
   * Closed through dismissConnectingDialog on every state change, error, pairing request and
   * onStop.
   */
  public AlertDialog connectingDialog;
  public AlertDialog pinDialog;
  public View pinView;
  /**
   * Removed from pinView's queue when a connection succeeds or fails, so a pending timeout cannot
   * fire after the outcome is known.
   */
  public MultiTaskRunnable timeoutTask;

  /**
   * bluetoothMode decides whether resuming or granting permission reloads the bonded list;
   * receiverRegistered lets onPause unregister only what onResume registered.
   */
  public boolean bluetoothMode = false;
  public boolean receiverRegistered = false;

  /**
   * Registered as a field initializer because activity result launchers must be registered before
   * the activity reaches STARTED. The camera permission result goes to ConnectResultHandler.
   */
  public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
      new ActivityResultContracts.RequestPermission(), new ConnectResultHandler(this, 0));

  /**
   * Closes the dialog only if it is showing, and swallows a failing dismiss, for example when the
   * window is already gone, so any callback can call this. A dialog that exists but is not showing
   * keeps its reference.
   */
  public final void dismissConnectingDialog() {
    Dialog d = connectingDialog;
    if (d != null && d.isShowing()) {
      try {
        connectingDialog.dismiss();
      } catch (Exception ignored) {
      }
      connectingDialog = null;
    }
  }

  /**
   * On Android 12 and later all three Bluetooth runtime permissions must be granted. Older
   * releases have no such runtime permissions, so the answer there is true.
   */
  public final boolean hasBluetoothPermissions() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED
          && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED
          && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_ADVERTISE") == PackageManager.PERMISSION_GRANTED;
    }
    return true;
  }

  /**
   * Rebuilds the paired list from scratch, clearing it first so removed pairings vanish. The
   * checks run in order: no adapter, adapter off, missing permissions, then the bonded set. In the
   * permission case a request is made and the list stays empty until a grant or the next resume
   * reloads it.
   */
  public final void loadBondedDevices() {
    bluetoothDeviceAdapter.devices.clear();
    // Notify the adapter that its data changed
    bluetoothDeviceAdapter.notifyDataSetChanged();
    bluetoothProgress.setVisibility(View.GONE);
    if (bluetoothAdapter == null) {
      bluetoothStatus.setText(R.string.bluetooth_unavailable);
      bluetoothStatus.setVisibility(View.VISIBLE);
    } else if (!bluetoothAdapter.isEnabled()) {
      bluetoothStatus.setText(R.string.enable_bluetooth);
      bluetoothStatus.setVisibility(View.VISIBLE);
    } else if (!hasBluetoothPermissions()) {
      requestBluetoothPermissions();
    } else {
      try {
        Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
        if (bonded == null || bonded.isEmpty()) {
          bluetoothStatus.setText(R.string.no_paired_devices);
          bluetoothStatus.setVisibility(View.VISIBLE);
        } else {
          for (BluetoothDevice d : bonded) {
            bluetoothDeviceAdapter.addDevice(d);
          }
          bluetoothStatus.setVisibility(View.GONE);
        }
      } catch (SecurityException e) {
        requestBluetoothPermissions();
      }
    }
  }

  /**
   * Uses request code 201, which onRequestPermissionsResult matches. Below Android 12 nothing is
   * asked, in line with hasBluetoothPermissions returning true there.
   */
  public final void requestBluetoothPermissions() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      String[] permissions = {
          "android.permission.BLUETOOTH_CONNECT",
          "android.permission.BLUETOOTH_SCAN",
          "android.permission.BLUETOOTH_ADVERTISE"
      };
      ActivityCompat.requestPermissions(this, permissions, 201);
    }
  }

  /**
   * With camera permission, opens the scanner in QrScannerActivity, reading QR codes only, with
   * locked orientation, a beep on success and no saved barcode image; the result reaches
   * scanLauncher's handler. Without the permission, only the prompt is launched, and its outcome
   * goes to permissionLauncher's handler.
   */
  public final void startQrScan() {
    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
      ScanOptions options = new ScanOptions();
      options.setPrompt("");
      options.setDesiredBarcodeFormats("QR_CODE");
      options.setOrientationLocked(true);
      options.setCaptureActivity(QrScannerActivity.class);
      options.setBeepEnabled(true);
      options.setBarcodeImageEnabled(false);
      scanLauncher.launch(options);
    } else {
      permissionLauncher.launch("android.permission.CAMERA");
    }
  }

  /**
   * Also a field initializer, for the same registration-timing rule; it is still set before
   * onCreate even though it is declared after startQrScan.
   */
  public final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(
      new ScanContract(), new ConnectResultHandler(this, 1));

  /**
   * Resets the Wi-Fi list, shows the spinner and disables the scan button until stopDiscovery
   * re-enables it. The client UUID is created on first use and sent with the discovery task.
   */
  public final void startWifiScan() {
    wifiDeviceAdapter.devices.clear();
    // Notify the adapter that its data changed
    wifiDeviceAdapter.notifyDataSetChanged();
    wifiProgress.setVisibility(View.VISIBLE);
    wifiStatus.setVisibility(View.GONE);
    scanButton.setEnabled(false);

    String uuid = clientIdentity.getOrCreateClientUuid();
    DiscoveryController controller = discoveryController;
    // Locking on the controller and setting active before submitting keeps a second call from
    // queuing another discovery task while one runs. Such a call only resets the list and the
    // spinner.
    synchronized (controller) {
      if (!controller.active) {
        controller.active = true;
        ((ExecutorService) controller.executor).execute(
            new MultiTaskRunnable(controller, uuid, new ResultCallback(7, this), 2));
      }
    }
  }

  /**
   * Cancels classic Bluetooth discovery if it is running and ignores the SecurityException raised
   * when permission is missing. It then hides the Bluetooth spinner and re-enables the Wi-Fi scan
   * button.
   */
  public final void stopDiscovery() {
    if (bluetoothAdapter != null) {
      try {
        if (bluetoothAdapter.isDiscovering()) {
          bluetoothAdapter.cancelDiscovery();
        }
      } catch (SecurityException e) {
      }
    }
    bluetoothProgress.setVisibility(View.GONE);
    scanButton.setEnabled(true);
  }

  /**
   * Receives Bluetooth device-found and discovery-finished broadcasts; onResume registers it and
   * onPause unregisters it.
   */
  public final AppBroadcastReceiver discoveryReceiver = new AppBroadcastReceiver(1, this);

  /**
   * Only three states act. Connected closes both dialogs, cancels any pending PIN timeout,
   * confirms with a toast and finishes the screen. Pairing and disconnected only close the
   * connecting dialog, and other states are just logged.
   */
  @Override
  public final void onStateChanged(int state, String message) {
    Log.i("WPMC_UI", "ConnectActivity.onConnectionStateChanged: state=" + state + ", message=" + message);
    if (state == ConnectionManager.STATE_CONNECTED) {
      dismissConnectingDialog();
      if (timeoutTask != null && pinView != null) {
        pinView.removeCallbacks(timeoutTask);
      }
      if (pinDialog != null && pinDialog.isShowing()) {
        pinDialog.dismiss();
      }
      Toast.makeText(this, "Connected successfully!", Toast.LENGTH_SHORT).show();
      finish();
    } else if (state == ConnectionManager.STATE_PAIRING) {
      dismissConnectingDialog();
    } else if (state == ConnectionManager.STATE_DISCONNECTED) {
      dismissConnectingDialog();
    }
  }

  @Override
  public final void onPairingRequired() {
    dismissConnectingDialog();
    if (pinDialog == null || !pinDialog.isShowing()) {
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
      pinView = LayoutInflater.from(this).inflate(R.layout.dialog_handshake, null);
      builder.setView(pinView);
      builder.setCancelable(false);
      pinDialog = builder.create();

      android.widget.EditText pinInput = pinView.findViewById(R.id.edit_pin_input);
      TextView pinStatus = pinView.findViewById(R.id.txt_handshake_status);
      View cancelBtn = pinView.findViewById(R.id.btn_cancel_pairing);
      Button submitBtn = pinView.findViewById(R.id.btn_send_handshake);

      cancelBtn.setOnClickListener(new ConnectClickListener(this, 3));

      // The submit listener gets the input, its own button and the status view, the same views
      // onError later finds by id and restores.
      submitBtn.setOnClickListener(new PinSubmitListener(this, pinInput, submitBtn, pinStatus));

      pinDialog.show();
    }
  }

  /**
   * Keeps the PIN dialog open and ready for another try. The submit button is re-enabled with its
   * normal label, the error shows in red in the status line and on the input, and selectAll lets
   * the next PIN replace the wrong one. The toast appears whether or not a PIN dialog is showing.
   */
  @Override
  public final void onError(String message) {
    dismissConnectingDialog();
    if (timeoutTask != null && pinView != null) {
      pinView.removeCallbacks(timeoutTask);
    }
    if (pinDialog != null && pinDialog.isShowing()) {
      Button sb = pinDialog.findViewById(R.id.btn_send_handshake);
      TextView st = pinDialog.findViewById(R.id.txt_handshake_status);
      android.widget.EditText pi = pinDialog.findViewById(R.id.edit_pin_input);
      if (sb != null) {
        sb.setEnabled(true);
        sb.setText(R.string.pair_connect);
      }
      if (st != null) {
        st.setText("❌ " + message);
        st.setTextColor(getColor(R.color.md_theme_error));
        st.setVisibility(View.VISIBLE);
      }
      if (pi != null) {
        pi.setError(message);
        pi.selectAll();
      }
    }
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onLatency(long millis) {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_connect);

    View mainLayout = findViewById(R.id.main);
    InsetsListener insetsListener = new InsetsListener(5);
    ViewCompat.setOnApplyWindowInsetsListener(mainLayout, insetsListener);

    connectionManager = ConnectionManager.getInstance(this);
    discoveryController = new DiscoveryController(this);
    clientIdentity = new ClientIdentity(this);
    // getDefaultAdapter returns null on devices without Bluetooth; loadBondedDevices reports that
    // case.
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    Analytics.trackScreen(this, "ConnectActivity");

    ImageButton btnBack = findViewById(R.id.btn_back);
    btnBack.setOnClickListener(new ConnectClickListener(this, 4));

    // These optional buttons are null-checked so the screen still works with a layout that omits
    // them.
    View btnQrScan = findViewById(R.id.btn_qr_scan);
    if (btnQrScan != null) {
      btnQrScan.setOnClickListener(new ConnectClickListener(this, 5));
    }

    View btnDriverHint = findViewById(R.id.btn_bt_driver_hint);
    if (btnDriverHint != null) {
      btnDriverHint.setOnClickListener(new ConnectClickListener(this, 6));
    }

    View btnOpenDocs = findViewById(R.id.btn_open_docs);
    if (btnOpenDocs != null) {
      btnOpenDocs.setOnClickListener(new ConnectClickListener(this, 7));
    }

    modeToggle = findViewById(R.id.toggle_mode);
    wifiPanel = findViewById(R.id.layout_wifi_panel);
    bluetoothPanel = findViewById(R.id.layout_bluetooth_panel);
    scanButton = findViewById(R.id.btn_scan);
    wifiProgress = findViewById(R.id.progress_wifi);
    wifiStatus = findViewById(R.id.txt_wifi_status);
    ipInput = findViewById(R.id.edit_ip_address);
    portInput = findViewById(R.id.edit_port);

    Button btnRefreshWifi = findViewById(R.id.btn_refresh_wifi);
    RecyclerView wifiList = findViewById(R.id.list_wifi_devices);
    wifiList.setLayoutManager(new LinearLayoutManager(this));
    wifiDeviceAdapter = new DeviceAdapter(new ConnectResultHandler(this, 2), (byte) 0);
    wifiList.setAdapter(wifiDeviceAdapter);
    btnRefreshWifi.setOnClickListener(new ConnectClickListener(this, 8));

    bluetoothProgress = findViewById(R.id.progress_bluetooth);
    bluetoothStatus = findViewById(R.id.txt_bluetooth_status);
    bluetoothRefreshButton = findViewById(R.id.btn_refresh_bluetooth);
    RecyclerView bluetoothList = findViewById(R.id.list_bluetooth_devices);
    bluetoothList.setLayoutManager(new LinearLayoutManager(this));
    bluetoothDeviceAdapter = new DeviceAdapter(new ConnectResultHandler(this, 3));
    bluetoothList.setAdapter(bluetoothDeviceAdapter);
    bluetoothRefreshButton.setOnClickListener(new ConnectClickListener(this, 0));

    manualConnectButton = findViewById(R.id.btn_manual_connect);
    manualStatus = findViewById(R.id.txt_manual_status);
    manualConnectButton.setOnClickListener(new ConnectClickListener(this, 1));
    scanButton.setOnClickListener(new ConnectClickListener(this, 2));

    // Added before the initial tab choice below, so checking the Bluetooth button already reaches
    // ConnectModeListener.
    modeToggle.addOnButtonCheckedListener(new ConnectModeListener(this));

    // The target_tab extra picks the starting mode: "bluetooth" in any letter case selects the
    // Bluetooth button. A missing intent, a missing extra or any other value starts a Wi-Fi scan
    // at once, and calling equalsIgnoreCase on the literal keeps a null extra from throwing.
    String targetTab = (getIntent() != null) ? getIntent().getStringExtra("target_tab") : null;
    if ("bluetooth".equalsIgnoreCase(targetTab) && modeToggle != null) {
      modeToggle.check(R.id.btn_mode_bluetooth);
    } else {
      startWifiScan();
    }

    // Banner ad
    ViewGroup adContainer = findViewById(R.id.ad_container);
    AdMobHelper.loadBanner(this, adContainer);

    // Native ad container stays hidden on this screen
    View nativeAdContainer = findViewById(R.id.native_ad_container);
    if (nativeAdContainer != null) {
      nativeAdContainer.setVisibility(View.GONE);
    }
  }

  public Button manualConnectButton;

  @Override
  public final void onResume() {
    super.onResume();
    Log.i("WPMC_UI", "ConnectActivity.onResume, isConnected=" + connectionManager.isConnected());
    // Coming back while already connected closes the screen, dismissing any PIN dialog first so
    // its window is not left attached.
    if (connectionManager.isConnected()) {
      if (pinDialog != null && pinDialog.isShowing()) {
        pinDialog.dismiss();
      }
      finish();
    } else {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.bluetooth.device.action.FOUND");
      filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
      // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver while system
      // Bluetooth broadcasts still arrive. The flag is set so onPause knows to unregister.
      ContextCompat.registerReceiver(this, discoveryReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
      receiverRegistered = true;
      // The paired list is reloaded on every resume in Bluetooth mode while the permissions are
      // held, picking up pairings or permissions granted outside the app. Without them nothing is
      // asked here, since the permission prompt itself pauses and resumes the screen.
      if (bluetoothMode && hasBluetoothPermissions()) {
        loadBondedDevices();
      }
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    Log.i("WPMC_UI", "ConnectActivity.onPause");
    // Both Wi-Fi and Bluetooth discovery stop whenever the screen leaves the foreground. The
    // guarded unregister pairs with the registration in onResume, and any exception from it is
    // ignored.
    discoveryController.stop();
    stopDiscovery();
    if (receiverRegistered) {
      try {
        unregisterReceiver(discoveryReceiver);
      } catch (Exception ex) {
      }
      receiverRegistered = false;
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    Log.i("WPMC_UI", "ConnectActivity.onStart - adding connection listener");
    // Listening from onStart to onStop means connection callbacks reach this screen only while it
    // is visible.
    connectionManager.addListener(this);
  }

  @Override
  public final void onStop() {
    super.onStop();
    // The connecting dialog is closed before the listener is removed, since no later state change
    // would reach this screen to close it.
    dismissConnectingDialog();
    Log.i("WPMC_UI", "ConnectActivity.onStop - removing connection listener");
    connectionManager.listeners.remove(this);
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first grant result is checked, which is BLUETOOTH_CONNECT for requests from
    // requestBluetoothPermissions. An empty result, as when the prompt is interrupted, counts as
    // denied, and a grant reloads the paired list only in Bluetooth mode.
    if (requestCode == 201) {
      if (grantResults.length > 0 && grantResults[0] == 0) {
        if (bluetoothMode) {
          loadBondedDevices();
        }
      } else {
        Toast.makeText(this, "Bluetooth permission needed to discover and connect to PC", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
