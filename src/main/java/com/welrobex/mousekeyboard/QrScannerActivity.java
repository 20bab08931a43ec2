/*
 * Hosts a full-screen QR camera scanner built on the journeyapps CaptureManager and
 * DecoratedBarcodeView. onCreate makes the status bar transparent, hides the library's viewfinder
 * and starts decoding. Every lifecycle, state-save, key and permission callback afterwards is
 * forwarded to the CaptureManager, so it must exist before any of them run. The flash button gets
 * a click listener, and the barcode view a torch listener, only when the device reports a camera
 * flash.
 */
package com.welrobex.mousekeyboard;

import app.connect.ui.QrScannerClickListener;
import app.connect.ui.QrScannerTorchListener;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import androidx.appcompat.app.AppCompatActivity;

public class QrScannerActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    public CaptureManager captureManager;
    public DecoratedBarcodeView barcodeView;
    public ImageButton flashButton;
    public boolean torchOn = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen immersive for camera
        Window window = getWindow();
        // FLAG_TRANSLUCENT_STATUS must be cleared and system bar backgrounds enabled for
        // setStatusBarColor to apply. The status bar is then fully transparent (alpha 0), while
        // the navigation bar gets an opaque color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0x00000000);
        window.setNavigationBarColor(0xFF070B14);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the camera preview draw under the status bar, and LAYOUT_STABLE
        // keeps the insets reported to the layout constant.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

        setContentView(R.layout.activity_qr_scanner);

        // Setup barcode view — hide the default viewfinder
        barcodeView = findViewById(R.id.barcodeScanner);
        // The viewfinder is null-checked before it is hidden, since getViewFinder may return null.
        if (barcodeView.getViewFinder() != null) {
            barcodeView.getViewFinder().setVisibility(View.GONE);
        }
        captureManager = new CaptureManager(this, barcodeView);
        // The CaptureManager reads its settings from the launching intent and any saved state
        // before decode starts scanning. The library's own dialog for a missing camera permission
        // is turned off before decoding begins.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.setShowMissingCameraPermissionDialog(false);
        captureManager.decode();

        // Flash toggle
        flashButton = findViewById(R.id.btnFlash);
        // Without a flash, the button is hidden and neither the click listener nor the torch
        // listener is installed.
        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashButton.setVisibility(View.GONE);
        } else {
            flashButton.setOnClickListener(new QrScannerClickListener(this, 0));

            barcodeView.setTorchListener(new QrScannerTorchListener(this));
        }

        // Back button
        findViewById(R.id.btnBack).setOnClickListener(new QrScannerClickListener(this, 1));

        // Gallery pick
        findViewById(R.id.btnGallery).setOnClickListener(new QrScannerClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key event first, and the activity's default handling runs only
        // if the barcode view did not consume it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is forwarded so the CaptureManager can open the camera once access
        // is granted.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
