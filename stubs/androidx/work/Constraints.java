// Stand-in for WorkManager's Constraints (not served): the network type (the NetworkType ordinal plus
// one), requires charging, battery not low, storage not low.
package androidx.work;

public class Constraints {
    public int requiredNetworkType;
    public boolean requiresCharging;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
}
