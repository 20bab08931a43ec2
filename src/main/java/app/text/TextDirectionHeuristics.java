/*
 * Four shared DirectionHeuristic instances: two with no algorithm and two built on
 * DirectionAlgorithm.INSTANCE, each pair differing only in its boolean flag. The static block
 * creates the second pair at class load.
 */
package app.text;

import app.heuristic.DirectionHeuristic;

public abstract class TextDirectionHeuristics {
	public static final DirectionHeuristic LOCALE_LTR_HEURISTIC;
	public static final DirectionHeuristic LOCALE_RTL_HEURISTIC;
	public static final DirectionHeuristic LTR_HEURISTIC = new DirectionHeuristic(null, false);
	public static final DirectionHeuristic RTL_HEURISTIC = new DirectionHeuristic(null, true);

	static {
		DirectionAlgorithm localeSource = DirectionAlgorithm.INSTANCE;
		LOCALE_LTR_HEURISTIC = new DirectionHeuristic(localeSource, false);
		LOCALE_RTL_HEURISTIC = new DirectionHeuristic(localeSource, true);
	}
}
