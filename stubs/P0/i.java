// Stand-in for WorkManager's WorkSpec (not served): its id and its constraints (network type,
// requires charging, storage not low, battery not low).
package P0;

public class i {
    public String a;
    public Constraints j;

    public static class Constraints {
        public int a;
        public boolean b;
        public boolean d;
        public boolean e;
    }
}
