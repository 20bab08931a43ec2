// Stand-in for androidx.core's BidiFormatter.DirectionalityEstimator (package-private there):
// the text cursor and the directionality cache that the copied BidiFormatter reads.
package app.text;

final class DirectionalityScanner {
    static final byte[] DIR_TYPE_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < 0x700; i++) {
            DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
        }
    }

    final CharSequence text;
    final int length;
    int charIndex;
    char lastChar;

    DirectionalityScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back over one code point and returns its directionality. */
    byte previousDirectionality() {
        lastChar = text.charAt(charIndex - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, charIndex);
            charIndex -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        charIndex--;
        return lastChar < 0x700 ? DIR_TYPE_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
