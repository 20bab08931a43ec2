/*
 * Dispatches taps on the main screen by kind: most kinds log a screen or event to analytics and
 * then open another screen, while a few act on the connection manager directly, such as the voice,
 * text-send and connect-toggle buttons. Some screens open through the activity's own openActivity
 * helper and the rest through startActivity. The connect screen is reached several ways, some
 * adding a target_tab extra. Kinds 0 to 19 have cases, and any other value opens diagnostics.
 */
package app.connect.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.welrobex.mousekeyboard.AirMouseActivity;
import com.welrobex.mousekeyboard.ClipboardActivity;
import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.DiagnosticsActivity;
import com.welrobex.mousekeyboard.HelpActivity;
import com.welrobex.mousekeyboard.KeyboardActivity;
import com.welrobex.mousekeyboard.MainActivity;
import com.welrobex.mousekeyboard.MediaRemoteActivity;
import com.welrobex.mousekeyboard.NumpadActivity;
import com.welrobex.mousekeyboard.PresentationActivity;
import com.welrobex.mousekeyboard.R;
import com.welrobex.mousekeyboard.SavedDevicesActivity;
import com.welrobex.mousekeyboard.SettingsActivity;
import com.welrobex.mousekeyboard.TouchpadActivity;

import app.analytics.Analytics;
import app.speech.SpeechController;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = activity;
        switch (kind) {
            case 0:
                mainActivity.getClass();
                Analytics.logSourcedEvent(mainActivity, "filter_windows_pc", "Wi-Fi");
                Intent wifiIntent = new Intent(mainActivity, ConnectActivity.class);
                // Case 4 mirrors this with the value "bluetooth", so the two differ only in the
                // logged event and the extra.
                wifiIntent.putExtra("target_tab", "wifi");
                mainActivity.startActivity(wifiIntent);
                break;
            case 1:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "clipboard");
                mainActivity.openActivity(ClipboardActivity.class);
                break;
            case 2:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "voice_input");
                // There are three outcomes, checked in order. Without a connection, the user gets
                // a toast and the connect screen. With a connection but no microphone permission,
                // the permission is requested and nothing else happens in this tap. Only with both
                // does the dialog open.
                if (!mainActivity.connectionManager.isConnected()) {
                    Toast.makeText(mainActivity, R.string.toast_not_connected, Toast.LENGTH_SHORT).show();
                    // The connect screen is started on top, and the main screen stays open.
                    mainActivity.startActivity(new Intent(mainActivity, ConnectActivity.class));
                } else if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // The user's answer arrives later in the activity's onRequestPermissionsResult
                    // with request code 201.
                    ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 201);
                } else {
                    mainActivity.showConnectDialog();
                }
                break;
            case 3:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "saved_devices");
                mainActivity.startActivity(new Intent(mainActivity, SavedDevicesActivity.class));
                break;
            case 4:
                mainActivity.getClass();
                Analytics.logSourcedEvent(mainActivity, "filter_smart_tv", "Bluetooth");
                Intent bleIntent = new Intent(mainActivity, ConnectActivity.class);
                bleIntent.putExtra("target_tab", "bluetooth");
                mainActivity.startActivity(bleIntent);
                break;
            case 5:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "connect");
                // This is a plain entry to the connect screen with no target_tab extra.
                mainActivity.startActivity(new Intent(mainActivity, ConnectActivity.class));
                break;
            case 6:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "touchpad");
                mainActivity.openActivity(TouchpadActivity.class);
                break;
            case 7:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "keyboard");
                mainActivity.openActivity(KeyboardActivity.class);
                break;
            case 8:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "numpad");
                mainActivity.openActivity(NumpadActivity.class);
                break;
            case 9:
                SpeechController speechController = mainActivity.speechController;
                // Unlike case 2, this path checks neither the connection nor the microphone
                // permission; it only asks the platform whether recognition is available.
                if (SpeechRecognizer.isRecognitionAvailable(speechController.context)) {
                    speechController.startVoiceInput();
                } else {
                    Toast.makeText(mainActivity, "Voice recognition not available", Toast.LENGTH_SHORT).show();
                }
                break;
            case 10:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "media_remote");
                mainActivity.openActivity(MediaRemoteActivity.class);
                break;
            case 11:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "air_mouse");
                mainActivity.openActivity(AirMouseActivity.class);
                break;
            case 12:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "presentation");
                mainActivity.openActivity(PresentationActivity.class);
                break;
            case 13:
                EditText ipAddressInput = mainActivity.ipAddressInput;
                // The text is trimmed before the empty check, so input of only spaces sends
                // nothing and leaves the dialog open.
                String text = ipAddressInput.getText().toString().trim();
                if (!text.isEmpty()) {
                    mainActivity.connectionManager.typeText(text);
                    // The logged char_count is the trimmed length: "  hello " is sent as "hello"
                    // and logged as 5.
                    int charCount = text.length();
                    Bundle params = new Bundle();
                    params.putInt("char_count", charCount);
                    Analytics.logEventWithParams(mainActivity, "voice_input_sent", params);
                    Toast.makeText(mainActivity, "Transmitted to PC", Toast.LENGTH_SHORT).show();
                    // The dialog is dismissed only after a send, and a null dialog is skipped.
                    var dialog = mainActivity.pairingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            case 14:
                var dialog = mainActivity.pairingDialog;
                // Kind 14 closes the same dialog without sending anything.
                if (dialog != null) dialog.dismiss();
                break;
            case 15:
                // This acts as a toggle: a tap while connected disconnects, and a tap while
                // disconnected opens the connect screen instead of connecting directly.
                if (mainActivity.connectionManager.isConnected()) {
                    mainActivity.connectionManager.disconnect();
                } else {
                    mainActivity.startActivity(new Intent(mainActivity, ConnectActivity.class));
                }
                break;
            case 16:
                mainActivity.getClass();
                // Kind 16 opens diagnostics without logging a screen, while the default branch
                // logs "diagnostics" first.
                mainActivity.startActivity(new Intent(mainActivity, DiagnosticsActivity.class));
                break;
            case 17:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "settings");
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                break;
            case 18:
                mainActivity.getClass();
                // Kinds 17 and 18 run the same steps and log the same screen name.
                Analytics.logScreen(mainActivity, "settings");
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                break;
            case 19:
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "help");
                mainActivity.startActivity(new Intent(mainActivity, HelpActivity.class));
                break;
            default:
                // This branch is reached by any kind outside 0 to 19.
                mainActivity.getClass();
                Analytics.logScreen(mainActivity, "diagnostics");
                mainActivity.startActivity(new Intent(mainActivity, DiagnosticsActivity.class));
                break;
        }
    }
}
