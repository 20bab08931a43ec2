/*
 * Sends speech-recognition events to MainActivity's text dialog, writing into its public
 * dialogMessage and ipAddressInput views. No method reads kind, so every method casts owner to
 * MainActivity and fails with a ClassCastException for any other owner.
 */
package app.callback;

import app.mouse.SpeechResultCallback;

import com.welrobex.mousekeyboard.MainActivity;

/**
 * Kind 8 (the only one used) serves MainActivity's text dialog: the recognized text goes into
 * ipAddressInput, the dialog's text field, and the status into dialogMessage.
 */
public final class SpeechCallback implements SpeechResultCallback {

    public final int kind;
    /**
     * Kept as Object and cast on each callback, so a wrong owner is only found when the recognizer
     * first reports.
     */
    public final Object owner;

    public SpeechCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        ((MainActivity) owner).dialogMessage.setText("Listening…");
    }

    @Override
    public final void onError(String message) {
        ((MainActivity) owner).dialogMessage.setText(message);
    }

    /**
     * Replaces the field's whole text and does not append, so a second recognition overwrites the
     * first.
     */
    @Override
    public final void onResult(String text) {
        ((MainActivity) owner).ipAddressInput.setText(text);
    }
}
