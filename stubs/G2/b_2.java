// Stand-in for Firebase's com.google.firebase.platforminfo.UserAgentPublisher (G2.b_2 in ServiceFactory's
// Firebase code).
package G2;

public interface b_2 {
}
