package app.chip;

import accessibility.NodeActions;
import accessibility.NodeInfoCompat;

import virtualview.VirtualViewHelper;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends VirtualViewHelper {

    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override // virtualview.VirtualViewHelper
    public final void getVisibleVirtualViews(ArrayList arrayList) {
        // Virtual view 0 is always reported. View 1 is added only when chip.c() holds, the
        // drawable exists with d0 set, and chip.A is non-null.
        arrayList.add(0);
        Rect rect = Chip.P_3;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipDrawable chipDrawable = chip.x;
            if (chipDrawable != null && chipDrawable.d0 && chip.A != null) {
                arrayList.add(1);
            }
        }
    }

    @Override // virtualview.VirtualViewHelper
    public final void onPopulateNodeForVirtualView(int virtualViewId, NodeInfoCompat nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.info;
        CharSequence chipText = "";
        // Any id other than 1 gets an empty description and the fixed Chip.P_3 bounds. Only view 1
        // is described fully.
        if (virtualViewId != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.P_3);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            Object[] objArr = new Object[1];
            // Null or empty chip text becomes "", so the format argument is never null.
            if (!TextUtils.isEmpty(text)) {
                chipText = text;
            }
            objArr[0] = chipText;
            accessibilityNodeInfo.setContentDescription(context.getString(2131820753, objArr).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        // View 1 offers a click action, and its enabled state follows the chip's.
        nodeInfoCompat.addAction(NodeActions.ACTION_CLICK);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }
}
