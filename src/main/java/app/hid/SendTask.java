/*
 * Carries one deferred action for a TcpClient. Kind 0 writes the text to the client's writer and
 * flushes it, logging everything except heartbeats, and disconnects if the write fails. Kind 1
 * passes the text to the listener's pair-rejected callback, kind 2 to its session-confirmed
 * callback, and any other kind to its connection-error callback.
 */
package app.hid;

import android.util.Log;

public final class SendTask implements Runnable {
    public final int kind;
    public final TcpClient owner;
    public final String message;

    public SendTask(TcpClient client, String text, int kind) {
        this.kind = kind;
        this.owner = client;
        this.message = text;
    }

    /**
     * Builds kind 2, keeping the session id as the message.
     */
    public SendTask(TcpClient client, String sessionId, String token) {
        this.kind = 2;
        this.owner = client;
        this.message = sessionId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String text = this.message;
                TcpClient client = this.owner;
                try {
                    // A null writer, as after disconnect, makes the send a no-op.
                    if (client.writer != null) {
                        if (!text.contains("HEARTBEAT")) {
                            Log.i("WPMC_CLIENT", "TCP SEND: " + text.trim());
                        }
                        client.writer.write(text);
                        client.writer.flush();
                    }
                } catch (Exception e) {
                    Log.e("WPMC_CLIENT", "sendTcp exception: " + e.getMessage(), e);
                    client.disconnect();
                }
                return;
            case 1:
                this.owner.listener.onPairRejected(this.message);
                return;
            case 2:
                this.owner.listener.onSessionConfirmed(this.message);
                return;
            default:
                this.owner.listener.onConnectionError(this.message);
        }
    }
}
