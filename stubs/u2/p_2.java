// Stand-in for Firebase's com.google.firebase.components.Qualified (u2.p_2 in ServiceFactory's Firebase code).
package u2;

public class p_2 {
    public static p_2 a(Class<?> type) {
        return new p_2();
    }
}
