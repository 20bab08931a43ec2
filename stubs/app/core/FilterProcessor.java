// Stand-in for the Google Analytics for Firebase measurement filter processor that owns a SessionAggregate (gms internal, not served).
package app.core;

public abstract class FilterProcessor {
    public Object controller;
}
