// Stand-in for the library receiver target of AppBroadcastReceiver kind 2 (library internal, not served).
package intents;

import android.content.Intent;

public interface IntentProcessor {
    void process(Intent intent);
}
