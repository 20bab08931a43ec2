/*
 * Builds the client's outgoing protocol messages. Each JSON builder creates a fresh object with a
 * version field v of 1, a type name and that message's fields, serializes it, and appends a
 * newline so a receiver can split the stream into one message per line. The discovery request
 * differs: it adds a protocol name, has no trailing newline and has a fixed fallback. A separate
 * builder packs mouse movement into a 7-byte binary frame instead of JSON. All builders are static
 * and keep no state.
 */
package app.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProtocolMessages {

    private ProtocolMessages() {}

    /**
     * JSONException is checked, so each builder catches it and returns an empty string instead of
     * throwing, and callers must handle that empty result. With org.json, putting a null string
     * value removes the key, so a null deviceName or pin is left out of the message rather than
     * sent as null.
     */
    public static String createPairRequest(String deviceId, String deviceName, String pin) {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "PAIR_REQUEST");
            json.put("deviceId", deviceId);
            json.put("deviceName", deviceName);
            json.put("pin", pin);
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Here the seq field carries the last server sequence number passed in by the caller, not a
     * client-side counter.
     */
    public static String createSessionStart(String deviceId, String token, long lastServerSeq) {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "SESSION_START");
            json.put("deviceId", deviceId);
            json.put("token", token);
            json.put("seq", lastServerSeq);
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * dx and dy are sent as JSON integers with the full int range, unlike the binary frame, which
     * keeps only 16 bits of each.
     */
    public static String createMouseMove(int dx, int dy, long seq) {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "MOUSE_MOVE");
            json.put("dx", dx);
            json.put("dy", dy);
            json.put("seq", seq);
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    public static String createMouseCenter() {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "MOUSE_CENTER");
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    public static String createMouseButton(String button, String action) {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "MOUSE_BUTTON");
            json.put("button", button);
            json.put("action", action);
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    public static String createMouseScroll(int amount) {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "MOUSE_SCROLL");
            json.put("amount", amount);
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    public static String createTextInsert(String text) {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "TEXT_INSERT");
            json.put("text", text);
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The four modifier flags are nested in a modifiers object rather than placed at the top
     * level, and all four are always present whether true or false.
     */
    public static String createKeyEvent(
            int keyCode,
            String keyName,
            String action,
            boolean ctrl,
            boolean alt,
            boolean shift,
            boolean win
    ) {
        try {
            JSONObject modifiers = new JSONObject();
            modifiers.put("ctrl", ctrl);
            modifiers.put("alt", alt);
            modifiers.put("shift", shift);
            modifiers.put("win", win);

            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "KEY_EVENT");
            json.put("keyCode", keyCode);
            json.put("keyName", keyName);
            json.put("action", action);
            json.put("modifiers", modifiers);
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    public static String createMediaCommand(String command) {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "MEDIA_COMMAND");
            json.put("command", command);
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    public static String createPresentationCommand(String command) {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "PRESENTATION_COMMAND");
            json.put("command", command);
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The close reason is fixed, and no caller-supplied reason is accepted.
     */
    public static String createSessionClose() {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "SESSION_CLOSE");
            json.put("reason", "USER_DISCONNECT");
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * As in session start, seq carries lastServerSeq, here alongside the caller-supplied
     * timestamp.
     */
    public static String createHeartbeat(long timestamp, long lastServerSeq) {
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", "HEARTBEAT");
            json.put("timestamp", timestamp);
            json.put("seq", lastServerSeq);
            return json.toString() + "\n";
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * This message is returned without a newline, so it is a single self-contained payload rather
     * than one line of a stream. On JSONException it falls back to a minimal object holding only
     * the type, never to an empty string.
     */
    public static String createDiscoverRequest(String clientId, String clientName) {
        try {
            JSONObject json = new JSONObject();
            json.put("protocol", "WPMC");
            json.put("v", 1);
            json.put("type", "DISCOVER_REQUEST");
            json.put("clientId", clientId);
            json.put("clientName", clientName);
            return json.toString();
        } catch (JSONException e) {
            return "{\"type\":\"DISCOVER_REQUEST\"}";
        }
    }

    /**
     * Builds a big-endian frame: byte 0 is the constant 0x01, bytes 1-2 hold the low 16 bits of
     * seq, bytes 3-4 hold dx and bytes 5-6 hold dy. Higher bits of seq are dropped, so seq 0x12345
     * is sent as 0x23 0x45. A short is sign-extended when shifted, so dx -2 becomes 0xFF 0xFE, its
     * two's-complement form.
     */
    public static byte[] createFastBinaryMouseMove(short dx, short dy, int seq) {
        byte[] buffer = new byte[7];
        buffer[0] = 0x01;
        buffer[1] = (byte) ((seq >> 8) & 0xFF);
        buffer[2] = (byte) (seq & 0xFF);
        buffer[3] = (byte) ((dx >> 8) & 0xFF);
        buffer[4] = (byte) (dx & 0xFF);
        buffer[5] = (byte) ((dy >> 8) & 0xFF);
        buffer[6] = (byte) (dy & 0xFF);
        return buffer;
    }
}
