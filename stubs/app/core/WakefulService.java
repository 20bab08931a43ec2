// Stand-in for the Google Analytics for Firebase measurement service that WakefulTask finishes (gms internal, not served).
package app.core;

import android.app.Service;
import android.content.Intent;

public abstract class WakefulService extends Service {
    public abstract boolean finishStartId(int startId);

    public abstract void completeWakefulIntent(Intent intent);
}
