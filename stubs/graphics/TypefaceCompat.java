// Stand-in for the TypefaceCompat implementation holder of a newer androidx.core than the served
// 1.13 (its `impl` is private there), as the copied app/typeface code names it. It builds
// typefaces through the served public androidx.core.graphics.TypefaceCompat; that release has no
// fallback chain across several font sets, so the fallback call uses the first set.
package graphics;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat.FontInfo;

import java.util.List;

public final class TypefaceCompat {
    public static final Impl impl = new Impl();

    public static final class Impl {
        public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
            return androidx.core.graphics.TypefaceCompat.createFromFontInfo(context, null, fonts, style);
        }

        public Typeface createFromFontInfoWithFallback(Context context, List fontSets, int style) {
            return createFromFontInfo(context, (FontInfo[]) fontSets.get(0), style);
        }
    }
}
