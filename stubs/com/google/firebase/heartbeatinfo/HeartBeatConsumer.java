// Stand-in for Firebase's HeartBeatConsumer (firebase-common), named by ServiceFactory's Firebase code.
package com.google.firebase.heartbeatinfo;

public interface HeartBeatConsumer {
}
