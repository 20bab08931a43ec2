// Stand-in for androidx.core's FontRequestWorker.TypefaceResult (package-private there): a
// typeface, or the error code of a failed load.
package app.typeface;

import android.graphics.Typeface;

public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }
}
