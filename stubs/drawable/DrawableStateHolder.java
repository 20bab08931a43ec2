// Stand-in for the state of material's TextDrawableHelper that ChipFontCallback (copied library
// code) touches: the text-size dirty flag and the delegate reference, both private there.
package drawable;

import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;

import java.lang.ref.WeakReference;

public class DrawableStateHolder {
    public boolean dirty;
    public WeakReference<TextDrawableDelegate> ownerRef;
}
