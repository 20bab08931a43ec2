/*
 * Routes the controls of the keyboard screen through one listener, with kind picking the action:
 * moving to other screens, sending single keys or key combinations through the connection manager,
 * toggling the three modifier flags held on the activity, sending the typed text, or starting
 * voice input. Single-key cases read the activity's modifier flags at tap time, and the modifier
 * toggles change those same flags, so a toggle affects every later single key until it is toggled
 * back.
 */
package app.connect.ui;

import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Toast;

import com.welrobex.mousekeyboard.ClipboardActivity;
import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.DiagnosticsActivity;
import com.welrobex.mousekeyboard.KeyboardActivity;
import com.welrobex.mousekeyboard.MediaRemoteActivity;
import com.welrobex.mousekeyboard.NumpadActivity;
import com.welrobex.mousekeyboard.TouchpadActivity;

public final class KeyboardClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyboardActivity activity;

    public KeyboardClickListener(KeyboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        KeyboardActivity keyboardActivity = activity;
        switch (kind) {
            // Cases 0 to 3 start another input screen and finish this one, so Back does not return
            // here; cases 5, 6 and 9 start a screen without finishing, leaving this one on the
            // back stack.
            case 0:
                keyboardActivity.getClass();
                keyboardActivity.startActivity(new Intent(keyboardActivity, NumpadActivity.class));
                keyboardActivity.finish();
                break;
            case 1:
                keyboardActivity.getClass();
                keyboardActivity.startActivity(new Intent(keyboardActivity, TouchpadActivity.class));
                keyboardActivity.finish();
                break;
            case 2:
                keyboardActivity.getClass();
                keyboardActivity.startActivity(new Intent(keyboardActivity, NumpadActivity.class));
                keyboardActivity.finish();
                break;
            case 3:
                keyboardActivity.getClass();
                keyboardActivity.startActivity(new Intent(keyboardActivity, MediaRemoteActivity.class));
                keyboardActivity.finish();
                break;
            case 4:
                // Kind 4 only closes this screen, returning to whatever is below it.
                keyboardActivity.finish();
                break;
            case 5:
                keyboardActivity.getClass();
                keyboardActivity.startActivity(new Intent(keyboardActivity, ConnectActivity.class));
                break;
            case 6:
                keyboardActivity.getClass();
                keyboardActivity.startActivity(new Intent(keyboardActivity, DiagnosticsActivity.class));
                break;
            case 7:
                // Sending the typed text is left to the activity; the editor's done and send
                // actions make the same call.
                keyboardActivity.sendTypedText();
                break;
            case 8:
                // The soft keyboard is hidden first, and then the key code and name go out as one
                // press with the current modifier flags.
                keyboardActivity.hideKeyboard();
                keyboardActivity.connectionManager.sendKey(8, "BACK", "PRESS", keyboardActivity.firstModifierActive, keyboardActivity.secondModifierActive, keyboardActivity.thirdModifierActive);
                break;
            case 9:
                keyboardActivity.getClass();
                keyboardActivity.startActivity(new Intent(keyboardActivity, ClipboardActivity.class));
                break;
            case 10:
                keyboardActivity.hideKeyboard();
                keyboardActivity.connectionManager.sendKey(32, "SPACE", "PRESS", keyboardActivity.firstModifierActive, keyboardActivity.secondModifierActive, keyboardActivity.thirdModifierActive);
                break;
            case 11:
                keyboardActivity.hideKeyboard();
                keyboardActivity.connectionManager.sendKey(13, "ENTER", "PRESS", keyboardActivity.firstModifierActive, keyboardActivity.secondModifierActive, keyboardActivity.thirdModifierActive);
                break;
            case 12:
                // Each modifier case flips its flag first and then passes the new value to
                // setModifierState with its own button, so the button shows the state that later
                // keys will use.
                keyboardActivity.firstModifierActive = !keyboardActivity.firstModifierActive;
                keyboardActivity.setModifierState(keyboardActivity.firstModifierButton, keyboardActivity.firstModifierActive);
                keyboardActivity.hideKeyboard();
                break;
            case 13:
                keyboardActivity.secondModifierActive = !keyboardActivity.secondModifierActive;
                keyboardActivity.setModifierState(keyboardActivity.secondModifierButton, keyboardActivity.secondModifierActive);
                keyboardActivity.hideKeyboard();
                break;
            case 14:
                keyboardActivity.thirdModifierActive = !keyboardActivity.thirdModifierActive;
                keyboardActivity.setModifierState(keyboardActivity.thirdModifierButton, keyboardActivity.thirdModifierActive);
                keyboardActivity.hideKeyboard();
                break;
            case 15:
                keyboardActivity.hideKeyboard();
                // A combination is sent as down, press and up, in that order, with all modifier
                // flags false, so the screen's toggled modifiers are not mixed in; the final up
                // releases the key that was sent down first.
                keyboardActivity.connectionManager.sendKey(18, "ALT", "DOWN", false, false, false);
                keyboardActivity.connectionManager.sendKey(9, "TAB", "PRESS", false, false, false);
                keyboardActivity.connectionManager.sendKey(18, "ALT", "UP", false, false, false);
                break;
            case 16:
                keyboardActivity.hideKeyboard();
                // This is the same three-step pattern with a different held key and pressed key.
                keyboardActivity.connectionManager.sendKey(91, "WIN", "DOWN", false, false, false);
                keyboardActivity.connectionManager.sendKey(68, "D", "PRESS", false, false, false);
                keyboardActivity.connectionManager.sendKey(91, "WIN", "UP", false, false, false);
                break;
            default:
                // Every kind above 16, and any negative one, reaches this branch; voice input
                // starts only when the platform reports a recognition service, and otherwise a
                // short toast explains.
                keyboardActivity.hideKeyboard();
                if (SpeechRecognizer.isRecognitionAvailable(keyboardActivity.speechController.context)) {
                    keyboardActivity.speechController.startVoiceInput();
                } else {
                    Toast.makeText(keyboardActivity, "Voice recognition not available on this device", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
