// Stand-in for the library command listener that ForegroundRunnable (copied library code) calls;
// that library is not served here.
package command;

import android.os.Bundle;

public interface CommandListener {
    void onCommand(int id, int value, Bundle extras);
}
