/*
 * Wraps text for display inside a left-to-right or right-to-left context. getEntryDirection and
 * getExitDirection scan Java directionality classes forward and backward while tracking LRE, LRO,
 * RLE, RLO and PDF nesting. Each returns -1 for left-to-right, 1 for right-to-left or 0 for
 * unknown. unicodeWrap combines them with the TextDirectionHeuristics results to add LRM or RLM
 * marks and, when directions differ, an embedding.
 */
package app.text;

import android.text.SpannableStringBuilder;

import app.heuristic.DirectionHeuristic;

public final class BidiFormatter {
    public static final String LRM = Character.toString('\u200e');
    public static final String RLM = Character.toString('\u200f');
    public static final BidiFormatter LTR = new BidiFormatter(false);
    public static final BidiFormatter RTL = new BidiFormatter(true);
    public final boolean isRtl;

    public BidiFormatter(boolean isRtl) {
        DirectionHeuristic ltrHeuristic = TextDirectionHeuristics.LTR_HEURISTIC;
        this.isRtl = isRtl;
    }

    /**
     * At depth zero the first strong character decides: L gives -1, and R or AL gives 1. Inside an
     * embedding, the first non-BN, non-control character stops the scan, and its embedding's
     * opener decides. Empty or all-neutral text gives 0.
     */
    public static int getEntryDirection(CharSequence text) {
        DirectionalityScanner instance = new DirectionalityScanner(text);
        instance.charIndex = 0;
        int embeddingLevel = 0;
        int lastStrongDir = 0;
        int direction = 0;

        while (instance.charIndex < instance.length && embeddingLevel == 0) {
            byte charDir;
            // A high surrogate starts a supplementary code point, so the index skips both chars
            // and the class comes from Character.getDirectionality.
            if (Character.isHighSurrogate(instance.lastChar = instance.text.charAt(instance.charIndex))) {
                int codePointAt = Character.codePointAt(instance.text, instance.charIndex);
                int charCount = instance.charIndex;
                instance.charIndex = Character.charCount(codePointAt) + charCount;
                charDir = Character.getDirectionality(codePointAt);
            } else {
                instance.charIndex++;
                char currentChar = instance.lastChar;
                if (currentChar < '\u0700') {
                    charDir = DirectionalityScanner.DIR_TYPE_CACHE[currentChar];
                } else {
                    charDir = Character.getDirectionality(currentChar);
                }
            }

            if (charDir == 0) {
                if (direction == 0) {
                    return -1;
                }
            } else if (charDir == 1 || charDir == 2) {
                if (direction == 0) {
                    return 1;
                }
            } else if (charDir != 9) {
                switch (charDir) {
                    // LRE or LRO goes one level deeper and remembers left-to-right as the latest
                    // opener. RLE or RLO does the same for right-to-left, and PDF pops a level and
                    // forgets the opener.
                    case 14:
                    case 15:
                        direction++;
                        lastStrongDir = -1;
                        continue;
                    case 16:
                    case 17:
                        direction++;
                        lastStrongDir = 1;
                        continue;
                    case 18:
                        direction--;
                        lastStrongDir = 0;
                        continue;
                    default:
                        break;
                }
            } else {
                continue;
            }

            // Reached for any other character; a nonzero depth here stops the loop and records
            // that depth.
            embeddingLevel = direction;
        }

        if (embeddingLevel == 0) {
            return 0;
        }
        // If no PDF came after the latest opener, that opener encloses the character and decides.
        if (lastStrongDir != 0) {
            return lastStrongDir;
        }

        // Walk back to find the embedding that opened the first strong run
        while (instance.charIndex > 0) {
            // For RLE, LRE, PDF, then a: the scan stops at depth 1 with no opener remembered.
            // Walking back, PDF raises the count to 2, LRE lowers it to 1, and RLE matches depth
            // 1, which gives 1.
            byte prevDir = instance.previousDirectionality();
            switch (prevDir) {
                case 14:
                case 15:
                    if (embeddingLevel == direction) {
                        return -1;
                    }
                    direction--;
                    break;
                case 16:
                case 17:
                    if (embeddingLevel == direction) {
                        return 1;
                    }
                    direction--;
                    break;
                case 18:
                    direction++;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Scans backward. At depth zero the last strong character decides. Each PDF opens a level
     * going backward, and the opener whose depth matches that of the last non-BN character
     * decides. For a, RLE, b, PDF the PDF sets depth 1, b records 1, and RLE matches, which gives
     * 1.
     */
    public static int getExitDirection(CharSequence text) {
        DirectionalityScanner instance = new DirectionalityScanner(text);
        instance.charIndex = instance.length;
        int embeddingLevel = 0;
        int direction = 0;

        while (instance.charIndex > 0) {
            byte charDir = instance.previousDirectionality();
            if (charDir == 0) {
                if (embeddingLevel == 0) {
                    return -1;
                }
                if (direction == 0) {
                    direction = embeddingLevel;
                }
            } else if (charDir != 1 && charDir != 2) {
                if (charDir != 9) {
                    if (charDir != 14 && charDir != 15) {
                        if (charDir != 16 && charDir != 17) {
                            if (charDir == 18) {
                                embeddingLevel++;
                            } else if (direction == 0) {
                                direction = embeddingLevel;
                            }
                        } else if (direction == embeddingLevel) {
                            return 1;
                        } else {
                            embeddingLevel--;
                        }
                    } else if (direction == embeddingLevel) {
                        return -1;
                    } else {
                        embeddingLevel--;
                    }
                }
            } else if (embeddingLevel == 0) {
                return 1;
            } else if (direction == 0) {
                direction = embeddingLevel;
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence text) {
        DirectionHeuristic localeHeuristic = TextDirectionHeuristics.LOCALE_LTR_HEURISTIC;
        if (text == null) {
            return null;
        }

        boolean localeIsRtl = localeHeuristic.isRtl(text, text.length());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        
        boolean textIsRtl = (localeIsRtl ? TextDirectionHeuristics.RTL_HEURISTIC : TextDirectionHeuristics.LTR_HEURISTIC).isRtl(text, text.length());
        String mark = "";
        // An LRM is prepended when a left-to-right context meets text judged right-to-left or
        // starting right-to-left, and an RLM is prepended in the mirror case.
        if (!isRtl && (textIsRtl || getEntryDirection(text) == 1)) {
            mark = LRM;
        } else if (isRtl && (!textIsRtl || getEntryDirection(text) == -1)) {
            mark = RLM;
        }
        builder.append(mark);

        // When the locale heuristic's direction differs from the context, the text is wrapped in
        // RLE (U+202B) or LRE (U+202A) and closed with PDF (U+202C).
        if (localeIsRtl != isRtl) {
            builder.append(localeIsRtl ? '\u202b' : '\u202a');
            builder.append(text).append('\u202c');
        } else {
            builder.append(text);
        }

        textIsRtl = (localeIsRtl ? TextDirectionHeuristics.RTL_HEURISTIC : TextDirectionHeuristics.LTR_HEURISTIC).isRtl(text, text.length());
        String exitMark = "";
        // The same test against the exit direction decides the trailing mark. For a left-to-right
        // context with localeIsRtl and textIsRtl both true, the result is LRM, RLE, text, PDF,
        // LRM.
        if (!isRtl && (textIsRtl || getExitDirection(text) == 1)) {
            exitMark = LRM;
        } else if (isRtl && (!textIsRtl || getExitDirection(text) == -1)) {
            exitMark = RLM;
        }
        builder.append(exitMark);

        return builder;
    }
}
