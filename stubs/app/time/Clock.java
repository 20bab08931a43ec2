// Stand-in for the gms clock type (gms internal, not served).
package app.time;

public interface Clock {
}
