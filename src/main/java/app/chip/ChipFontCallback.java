package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;
import com.google.android.material.resources.TextAppearanceFontCallback;

import drawable.DrawableStateHolder;


/**
 * A single callback type serves two targets, chosen by kind. Any kind other than 0 must come with
 * a DrawableStateHolder target, or the casts fail.
 */
public final class ChipFontCallback extends TextAppearanceFontCallback {
    // 0: the target is a Chip, otherwise a DrawableStateHolder
    public final int kind;
    public final Object target;

    public ChipFontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void skipStyle(int reason) {}

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrievalFailed(int reason) {
        switch (this.kind) {
            case 0:
                // A Chip keeps its current text and layout when the font cannot be fetched.
                return;
            default:
                DrawableStateHolder drawableStateHolder = (DrawableStateHolder) this.target;
                // The flag is set even when the owner is gone. ownerRef may yield null, and then
                // only the flag records the change.
                drawableStateHolder.dirty = true;
                TextDrawableDelegate drawableOwner = drawableStateHolder.ownerRef.get();
                if (drawableOwner != null) {
                    ((ChipDrawable) drawableOwner).onTextSizeChange();
                    ((ChipDrawable) drawableOwner).invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                // The text is set again so the chip measures it with the new typeface. Which text
                // is used: the chip drawable's, which always holds the chip's text.
                CharSequence charSequence = ((ChipDrawable) chip.getChipDrawable()).getText();
                chip.setText(charSequence);
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // The holder is marked dirty and its owner redrawn only when the font was not
                // resolved synchronously; otherwise the holder is left as it is.
                if (!fontResolvedSynchronously) {
                    DrawableStateHolder drawableStateHolder = (DrawableStateHolder) this.target;
                    drawableStateHolder.dirty = true;
                    TextDrawableDelegate drawableOwner = drawableStateHolder.ownerRef.get();
                    if (drawableOwner != null) {
                        ((ChipDrawable) drawableOwner).onTextSizeChange();
                        ((ChipDrawable) drawableOwner).invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
