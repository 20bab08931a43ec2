/*
 * Exposes a chip to accessibility services as two virtual views: id 0 for the chip body and id 1
 * for its close icon. Touch lookup maps a point to 1 when it falls inside the close icon's touch
 * bounds and to 0 otherwise. Node population gives view 1 a description, bounds and a click
 * action. Click requests are routed back to the chip's own click or close-icon click. Each method
 * reads the chip's drawable at call time, so nothing is cached between calls.
 */
package app.chip;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import androidx.customview.widget.ExploreByTouchHelper;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import java.util.List;

public final class ChipAccessibilityHelper extends ExploreByTouchHelper {

    public final Chip chip;

    /**
     * The chip supplies the icon, text and drawable state, while host is the view the helper is
     * attached to through the superclass; the two may be different objects.
     */
    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final void getVisibleVirtualViews(List arrayList) {
        // Virtual view 0 is always reported. View 1 is added only when the chip has a close icon, the
        // drawable exists and shows its close icon.
        arrayList.add(0);
        Chip chip = this.chip;
        if (chip.getCloseIcon() != null) {
            ChipDrawable chipDrawable = (ChipDrawable) chip.getChipDrawable();
            if (chipDrawable != null && chipDrawable.isCloseIconVisible()) {
                arrayList.add(1);
            }
        }
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.unwrap();
        CharSequence chipText = "";
        // Any id other than 1 gets an empty description and empty bounds. Only view 1
        // is described fully.
        if (virtualViewId != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(new Rect());
            return;
        }
        Chip chip = this.chip;
        // An explicit close-icon description wins. Otherwise a formatted resource string is built
        // from the chip text, using an empty string when the text is null or empty, and the result
        // is trimmed of surrounding whitespace.
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            Object[] objArr = new Object[1];
            if (!TextUtils.isEmpty(text)) {
                chipText = text;
            }
            objArr[0] = chipText;
            accessibilityNodeInfo.setContentDescription(context.getString(com.google.android.material.R.string.mtrl_chip_close_icon_content_description, objArr).trim());
        }
        // The close icon's touch bounds become the node bounds, with each float edge truncated by
        // the int cast, so a left edge of 10.6 becomes 10.
        RectF closeIconBounds = new RectF();
        ((ChipDrawable) chip.getChipDrawable()).getCloseIconTouchBounds(closeIconBounds);
        accessibilityNodeInfo.setBoundsInParent(new Rect((int) closeIconBounds.left, (int) closeIconBounds.top, (int) closeIconBounds.right, (int) closeIconBounds.bottom));
        // Only view 1 receives a click action and an enabled state that matches the chip.
        nodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_CLICK);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        // When the drawable or its close icon is absent the rect stays all zero, and an empty
        // RectF contains no point, so every touch then maps to view 0.
        RectF closeIconBounds = new RectF();
        ChipDrawable chipDrawable = (ChipDrawable) this.chip.getChipDrawable();
        if (chipDrawable != null && chipDrawable.getCloseIcon() != null) {
            chipDrawable.getCloseIconTouchBounds(closeIconBounds);
        }
        return closeIconBounds.contains(x, y) ? 1 : 0;
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
            // Any id other than 0 is treated as the close icon; actions other than click fall
            // through and are reported as unhandled by returning false.
            return virtualViewId == 0 ? this.chip.performClick() : this.chip.performCloseIconClick();
        }
        return false;
    }
}
