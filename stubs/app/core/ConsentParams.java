// Stand-in for the UMP consent request parameters that BackgroundTask passes on (UMP internal, not served).
package app.core;

public class ConsentParams {
}
