// Stand-in for the gms wall/elapsed clock (gms internal, not served); its callers read the system clock.
package app.time;

public class RealClock implements Clock {
}
