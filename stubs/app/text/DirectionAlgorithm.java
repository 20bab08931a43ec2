// Stand-in for androidx.core's TextDirectionHeuristicsCompat.FirstStrong (private there): the
// first-strong-character algorithm that DirectionHeuristic selects.
package app.text;

public final class DirectionAlgorithm {
    public static final DirectionAlgorithm INSTANCE = new DirectionAlgorithm();
}
