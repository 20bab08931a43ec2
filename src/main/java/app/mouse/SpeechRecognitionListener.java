/*
 * Relays speech recognizer events to the owning SpeechController. Readiness, a text result or an
 * error message goes to the controller's callback, which is read fresh on each event, so a null
 * callback simply drops that event. After any error or final result, endSession() is called on the
 * controller whether or not a callback was set. Speech start, level, buffer, end-of-speech,
 * partial-result and extra events are ignored.
 */
package app.mouse;

import android.os.Bundle;
import android.speech.RecognitionListener;

import java.util.ArrayList;

import app.speech.SpeechController;

/**
 * Adapts {@link android.speech.RecognitionListener} onto {@link SpeechResultCallback}:
 * forwards results and errors to the controller's callback and ends the
 * controller's session after a result or an error.
 */
public final class SpeechRecognitionListener implements RecognitionListener {

    public final SpeechController owner;

    public SpeechRecognitionListener(SpeechController owner) {
        this.owner = owner;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        SpeechResultCallback callback = owner.callback;
        if (callback != null) {
            callback.onReady();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
        String errorMessage;
        // Only no-match and network errors get a readable sentence; any other code is reported by
        // its number, as in "Recognition error code: 5".
        switch (error) {
            case android.speech.SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = "No speech detected. Please try again.";
                break;
            case android.speech.SpeechRecognizer.ERROR_NETWORK:
                errorMessage = "Network error during speech recognition.";
                break;
            default:
                errorMessage = "Recognition error code: " + error;
                break;
        }
        SpeechResultCallback callback = owner.callback;
        if (callback != null) {
            callback.onError(errorMessage);
        }
        // endSession() runs after the callback has already been given the message.
        owner.endSession();
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(
                android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
        // Only the first match, the recognizer's top hypothesis, is passed on; a missing or empty
        // list sends nothing but still ends the session.
        if (matches != null && !matches.isEmpty()) {
            SpeechResultCallback callback = owner.callback;
            if (callback != null) {
                callback.onResult(matches.get(0));
            }
        }
        owner.endSession();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
