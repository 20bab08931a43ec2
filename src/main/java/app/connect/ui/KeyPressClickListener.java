/*
 * Sends one key press to the connected computer for a fixed key code and name, carrying the
 * keyboard screen's three modifier flags as they stand at the moment of the tap.
 */
package app.connect.ui;

import android.view.View;

import com.welrobex.mousekeyboard.KeyboardActivity;

import app.hid.ConnectionManager;

public final class KeyPressClickListener implements View.OnClickListener {
    public final KeyboardActivity activity;
    public final int keyCode;
    public final String keyName;

    public KeyPressClickListener(KeyboardActivity activity, int keyCode, String keyName) {
        this.activity = activity;
        this.keyCode = keyCode;
        this.keyName = keyName;
    }

    @Override
    public final void onClick(View v) {
        KeyboardActivity keyboardActivity = activity;
        keyboardActivity.hideKeyboard();
        ConnectionManager cm = keyboardActivity.connectionManager;
        // The modifier flags are read on each click, not captured at construction, so toggling
        // them later changes what this key sends.
        boolean ctrl = keyboardActivity.firstModifierActive;
        boolean shift = keyboardActivity.secondModifierActive;
        boolean alt = keyboardActivity.thirdModifierActive;
        String keyName = this.keyName;
        cm.sendKey(keyCode, keyName, "PRESS", ctrl, shift, alt);
    }
}
