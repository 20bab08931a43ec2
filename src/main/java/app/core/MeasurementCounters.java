/*
 * Holds seven plain long counters with no logic of its own.
 */
package app.core;

public final class MeasurementCounters {
    public long countA;
    public long countB;
    public long countC;
    public long countD;
    public long countE;
    public long countF;
    public long countG;
}
