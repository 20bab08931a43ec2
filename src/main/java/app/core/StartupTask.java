/*
 * Runs one of two startup jobs. Kind 0 increments the counter W1.i, and any other kind loads
 * EmojiCompat, but only if it is configured, inside a trace section.
 */
package app.core;

import android.os.Trace;

import androidx.emoji2.text.EmojiCompat;


public final class StartupTask implements Runnable {
    public final int kind;

    public StartupTask(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                com.google.android.gms.internal.measurement.W1.i.incrementAndGet();
                return;
            default:
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
        }
    }
}
