// Stand-in for the Google Analytics for Firebase measurement result of one filter that SessionAggregate applies (gms internal, not served).
package app.core;

public class FilterResult {
    public int kind;
    public Object filter;
    public Boolean pendingValue;
    public Boolean boolValue;
    public Long timestamp;
    public Long eventTimestamp;
}
