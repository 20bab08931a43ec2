// Stand-in for Firebase's com.google.firebase.heartbeatinfo.DefaultHeartBeatController (y2.c_2 in
// ServiceFactory's Firebase code).
package y2;

import android.content.Context;

import java.util.concurrent.Executor;

public class c_2 {
    public c_2(Context context, String persistenceKey, Object consumers, Object userAgentPublisher, Executor executor) {
    }
}
