// Stand-in for the Google Mobile Ads attribution call that BackgroundTask kind 5 reads (gms internal, not served).
package attribution;

public class AttributionCall {
    public Object owner;
}
