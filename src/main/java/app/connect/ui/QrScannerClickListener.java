/*
 * Handles the QR scanner's buttons: action 0 toggles the flashlight, while 1 and any other value
 * both close the scanner.
 */
package app.connect.ui;

import android.view.View;

import com.welrobex.mousekeyboard.QrScannerActivity;

public final class QrScannerClickListener implements View.OnClickListener {
    public final int action;
    public final QrScannerActivity activity;

    public QrScannerClickListener(QrScannerActivity qrScannerActivity, int action) {
        this.action = action;
        this.activity = qrScannerActivity;
    }

    @Override
    public final void onClick(View view) {
        QrScannerActivity qrScannerActivity = this.activity;
        switch (this.action) {
            case 0:
                // torchOn is set only by QrScannerTorchListener when the view reports the change.
                // This click asks for the opposite state and leaves the flag and the icon to that
                // callback.
                if (qrScannerActivity.torchOn) {
                    qrScannerActivity.barcodeView.setTorchOff();
                    return;
                } else {
                    qrScannerActivity.barcodeView.setTorchOn();
                    return;
                }
            case 1:
                int i = QrScannerActivity.DEFAULT_STATE;
                qrScannerActivity.finish();
                return;
            default:
                int i2 = QrScannerActivity.DEFAULT_STATE;
                qrScannerActivity.finish();
                return;
        }
    }
}
