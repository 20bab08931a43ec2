// Stand-in for WorkManager's NetworkState (not served): connected, validated, metered.
package L0;

public class a_2 {
    public boolean a;
    public boolean b;
    public boolean c;
}
