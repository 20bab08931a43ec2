/*
 * Holds the settings that affect paragraph layout: a text paint, a direction heuristic, a break
 * strategy and a hyphenation frequency. These come either from separate values or from a platform
 * PrecomputedText.Params. equals and hashCode compare the paint by its measuring properties
 * instead of by identity, so two separately built paints with the same settings count as equal.
 */
package app.text;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import app.compat.PlatformApiHelper;

import java.util.Objects;

public final class ParagraphParams {
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public ParagraphParams(TextPaint paint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
        // On API 29 and later the values are also handed to the platform PrecomputedText.Params
        // builder through PlatformApiHelper. The fields are set the same way on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            PlatformApiHelper.buildPrecomputedParams(PlatformApiHelper.createPrecomputedParamsBuilder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirection));
        }
        this.paint = paint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Copies the four values out of an existing platform Params, without the builder step above.
     */
    public ParagraphParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ParagraphParams)) {
            return false;
        }
        ParagraphParams other = (ParagraphParams) obj;
        // The integer fields are compared before any paint property.
        if (this.breakStrategy != other.breakStrategy || this.hyphenationFrequency != other.hyphenationFrequency) {
            return false;
        }
        Paint paint1 = this.paint;
        Paint paint2 = other.paint;
        // Float properties use exact ==, so text sizes of 14.0 and 14.000001 differ. A null
        // typeface matches only null, and the direction heuristic must be the very same instance.
        return paint1.getTextSize() == paint2.getTextSize() &&
               paint1.getTextScaleX() == paint2.getTextScaleX() &&
               paint1.getTextSkewX() == paint2.getTextSkewX() &&
               paint1.getLetterSpacing() == paint2.getLetterSpacing() &&
               paint1.isElegantTextHeight() == paint2.isElegantTextHeight() &&
               TextUtils.equals(paint1.getFontFeatureSettings(), paint2.getFontFeatureSettings()) &&
               paint1.getFlags() == paint2.getFlags() &&
               paint1.getTextLocales().equals(paint2.getTextLocales()) &&
               (paint1.getTypeface() == null ? paint2.getTypeface() == null : paint1.getTypeface().equals(paint2.getTypeface())) &&
               this.textDirection == other.textDirection;
    }

    @Override
    public final int hashCode() {
        TextPaint paint = this.paint;
        // Hashes every property that equals compares except the font feature settings, so equal
        // objects still get equal hashes. Objects.hash accepts a null typeface.
        return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(), paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(), paint.getTypeface(), paint.isElegantTextHeight(), this.textDirection, this.breakStrategy, this.hyphenationFrequency);
    }

    @Override
    public final String toString() {
        TextPaint paint = this.paint;
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("textSize=").append(paint.getTextSize());
        sb.append(", textScaleX=").append(paint.getTextScaleX());
        sb.append(", textSkewX=").append(paint.getTextSkewX());
        sb.append(", letterSpacing=").append(paint.getLetterSpacing());
        sb.append(", elegantTextHeight=").append(paint.isElegantTextHeight());
        sb.append(", textLocale=").append(paint.getTextLocales());
        sb.append(", typeface=").append(paint.getTypeface());
        // Font variation settings are printed here but play no part in equals or hashCode.
        sb.append(", variationSettings=").append(paint.getFontVariationSettings());
        sb.append(", textDir=").append(this.textDirection);
        sb.append(", breakStrategy=").append(this.breakStrategy);
        sb.append(", hyphenationFrequency=").append(this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
