/*
 * Does one of four jobs for a BluetoothClient, chosen by mode. Mode 1 runs on the client's write
 * executor and writes one message to the socket. Modes 0, 2 and 3 run on the main thread and
 * forward the payload to the manager as an error, a pairing rejection or a session id. The
 * three-argument constructor always gives mode 3.
 */
package app.hid;

import java.io.Writer;

public final class MessageTask implements Runnable {
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.manager.onConnectionError(this.payload);
                return;
            case 1:
                String message = this.payload;
                BluetoothClient client = this.owner;
                try {
                    Writer writer = client.writer;
                    if (writer != null) {
                        writer.write(message);
                        // Each message is flushed right away rather than left in the buffer. A
                        // failed write closes the client, which stops the reader and reports the
                        // loss to the manager.
                        client.writer.flush();
                    }
                } catch (Exception e) {
                    client.close();
                }
                return;
            case 2:
                this.owner.manager.onPairRejected(this.payload);
                return;
            default:
                this.owner.manager.onSessionConfirmed(this.payload);
                return;
        }
    }

    public final int mode;
    public final BluetoothClient owner;
    public final String payload;

    public MessageTask(BluetoothClient owner, String payload, String udpToken) {
        this.mode = 3;
        this.owner = owner;
        this.payload = payload;
    }

    public MessageTask(BluetoothClient owner, String payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }
}
