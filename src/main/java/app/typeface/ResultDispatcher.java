package app.typeface;

import callback.ResultReceiver;
import androidx.core.util.Consumer;

import java.util.ArrayList;

/**
 * Delivers a {@link TypefaceResult}. Kind 0 hands it to a {@link ResultReceiver}
 * (a missing result becomes error -3); any other kind hands it to every consumer
 * waiting on the key in {@link TypefaceLoader#pendingLoads} and removes that entry.
 */
public final class ResultDispatcher implements Consumer {

    public final int kind; // 0 = receiver, otherwise = pending consumers of a key
    public final Object payload;

    public ResultDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void accept(Object arg1) {
        switch (kind) {
        case 0: {
            TypefaceResult result = (TypefaceResult) arg1;
            // Receivers never get null: a missing result arrives as error -3.
            if (result == null) {
                result = new TypefaceResult(-3);
            }
            ((ResultReceiver) payload).onTypefaceResult(result);
            break;
        }
        default: {
            TypefaceResult result;
            String key = (String) payload;
            result = (TypefaceResult) arg1;
            ArrayList<Consumer> waitingConsumers;
            // The entry is removed under the lock, so a later request for the same key starts a
            // new waiting list. Consumers run after the lock is released.
            synchronized (TypefaceLoader.lock) {
                waitingConsumers = (ArrayList<Consumer>) TypefaceLoader.pendingLoads.get(key);
                // No waiters, or they were already served: nothing to deliver.
                if (waitingConsumers == null) {
                    return;
                }
                TypefaceLoader.pendingLoads.remove(key);
            }
            for (int i = 0; i < waitingConsumers.size(); i++) {
                waitingConsumers.get(i).accept(result);
            }
            break;
        }
        }
    }
}
