// Stand-in for Firebase's com.google.firebase.heartbeatinfo.HeartBeatConsumer (y2.d_2 in ServiceFactory's
// Firebase code).
package y2;

public interface d_2 {
}
