// Stand-in for Firebase's com.google.firebase.components.ComponentFactory, named u2.c_2 in the Firebase
// code that ServiceFactory carries (Firebase is not served here).
package u2;

public interface c_2 {
    Object a(b1.a_2 container);
}
