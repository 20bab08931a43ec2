// Stand-in for UMP's consent-update failure listener that BackgroundTask kind 7 passes on (UMP, not served).
package listeners;

public interface UpdateFailureListener {
}
