/*
 * Owns one SpeechRecognizer and forwards its events through SpeechRecognitionListener to the given
 * callback. The call order is startVoiceInput (repeatable), then endSession to cancel a session in
 * progress, and release when the screen ends. After release the next start creates a new
 * recognizer.
 */
package app.speech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import app.mouse.SpeechRecognitionListener;
import app.mouse.SpeechResultCallback;

/**
 * One voice-input session at a time through the platform SpeechRecognizer; the outcome goes to
 * callback through a SpeechRecognitionListener.
 */
public final class SpeechController {

    /**
     * Stores the activity as a Context for the recognizer's lifetime.
     */
    public final Context context;
    public final SpeechResultCallback callback;
    /**
     * Null before the first start and again after release.
     */
    public SpeechRecognizer recognizer;

    public SpeechController(Activity activity, SpeechResultCallback callback) {
        this.context = activity;
        this.callback = callback;
    }

    /**
     * The recognizer is made on first use and kept until release.
     */
    public final void startVoiceInput() {
        if (recognizer == null) {
            // SpeechRecognizer must be created and used on the main thread.
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            // The listener gets this controller, and through it the callback.
            recognizer.setRecognitionListener(new SpeechRecognitionListener(this));
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model suits dictated text rather than short search phrases.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizer.startListening(intent);
    }

    public final void endSession() {
        if (recognizer != null) {
            // cancel keeps the recognizer, so a later start reuses it without recreating it.
            recognizer.cancel();
        }
    }

    public final void release() {
        if (recognizer != null) {
            recognizer.destroy();
            // Cleared so that a start after release creates a new recognizer instead of using the
            // destroyed one.
            recognizer = null;
        }
    }
}
