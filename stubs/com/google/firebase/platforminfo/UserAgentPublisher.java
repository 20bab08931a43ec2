// Stand-in for Firebase's UserAgentPublisher (firebase-common), named by ServiceFactory's Firebase code.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
}
