// Stand-in for Firebase's com.google.firebase.components.ComponentContainer (b1.a_2 in ServiceFactory's
// Firebase code).
package b1;

public interface a_2 {
    Object b(Class<?> type);

    Object d(u2.p_2 qualified);

    Object e(Class<?> type);

    Object f(u2.p_2 qualified);
}
