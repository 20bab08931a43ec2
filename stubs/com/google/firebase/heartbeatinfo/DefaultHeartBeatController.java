// Stand-in for Firebase's DefaultHeartBeatController (firebase-common), built by ServiceFactory's Firebase
// code; the real constructor is not public.
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import java.util.concurrent.Executor;

public class DefaultHeartBeatController {
    public DefaultHeartBeatController(Context context, String persistenceKey, Object consumers,
            Object userAgentPublisher, Executor executor) {
    }
}
