// Stand-in for Firebase's FirebaseApp (firebase-common), called by ServiceFactory's Firebase code.
package com.google.firebase;

public class FirebaseApp {
    public String getPersistenceKey() {
        return "";
    }
}
