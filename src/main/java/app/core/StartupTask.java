package app.core;

import android.os.Trace;

import java.lang.reflect.Method;

/**
 * Kind 0 only increments a shared counter; any other kind runs the emoji load inside a trace
 * section.
 */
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
                    // Touches the trace helper before the section is opened.
                    Method traceMethod = tracing.TraceState.traceMethod;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // Loading happens only when an instance already exists; otherwise the section
                    // is opened and closed with no work.
                    if (emoji.EmojiLoader.instance != null) {
                        emoji.EmojiLoader.get().load();
                    }
                } finally {
                    Method traceMethod = tracing.TraceState.traceMethod;
                    Trace.endSection();
                }
                return;
        }
    }
}
