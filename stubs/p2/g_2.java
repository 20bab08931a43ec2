// Stand-in for Firebase's com.google.firebase.FirebaseApp (p2.g_2 in ServiceFactory's Firebase code).
package p2;

public class g_2 {
    public String c() {
        return "";
    }
}
