// Stand-in for androidx.core's TextDirectionHeuristicsCompat.TextDirectionHeuristicInternal
// (package-private there), used by the copied app/text code: it answers through the public
// TextDirectionHeuristicsCompat heuristics (first strong character with an algorithm, else fixed).
package app.heuristic;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import app.text.DirectionAlgorithm;

public final class DirectionHeuristic {
    private final TextDirectionHeuristicCompat heuristic;

    public DirectionHeuristic(DirectionAlgorithm algorithm, boolean defaultIsRtl) {
        if (algorithm == null) {
            heuristic = defaultIsRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR;
        } else {
            heuristic = defaultIsRtl ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        }
    }

    public boolean isRtl(CharSequence text, int length) {
        return heuristic.isRtl(text, 0, length);
    }
}
