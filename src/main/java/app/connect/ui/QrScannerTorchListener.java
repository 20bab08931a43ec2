/*
 * Keeps the scanner's torchOn flag and flash button icon in step with the torch state the barcode
 * view reports. QrScannerClickListener reads that flag to decide which way to toggle.
 */
package app.connect.ui;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.welrobex.mousekeyboard.QrScannerActivity;
import com.welrobex.mousekeyboard.R;

public final class QrScannerTorchListener implements DecoratedBarcodeView.TorchListener {
    /**
     * One instance is tied to one scanner screen and writes that screen's fields directly.
     */
    public final QrScannerActivity activity;

    public QrScannerTorchListener(QrScannerActivity qrScannerActivity) {
        this.activity = qrScannerActivity;
    }

    @Override
    public final void onTorchOff() {
        QrScannerActivity qrScannerActivity = this.activity;
        qrScannerActivity.torchOn = false;
        qrScannerActivity.flashButton.setImageResource(R.drawable.ic_flash_off);
    }

    @Override
    public final void onTorchOn() {
        QrScannerActivity qrScannerActivity = this.activity;
        qrScannerActivity.torchOn = true;
        qrScannerActivity.flashButton.setImageResource(R.drawable.ic_flash_on);
    }
}
