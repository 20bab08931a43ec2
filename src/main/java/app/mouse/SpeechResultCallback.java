package app.mouse;

/**
 * Receives the outcome of a speech recognition session.
 */
public interface SpeechResultCallback {
    /**
     * onReady comes before speech starts; onResult gets the first match only.
     */
    void onReady();
    void onError(String message);
    void onResult(String text);
}
