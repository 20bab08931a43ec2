/*
 * Toggles a collapsible section between shown and gone and turns its arrow to match. When the
 * section is expanded, it also queues a follow-up task on the scroll view.
 */
package app.connect.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;


import app.error.ConnectionErrorTask;

public final class ExpandToggleClickListener implements View.OnClickListener {
    public final View section;
    public final ImageView arrow;
    public final NestedScrollView scrollView;

    public ExpandToggleClickListener(View section, ImageView arrow, NestedScrollView scrollView) {
        this.section = section;
        this.arrow = arrow;
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View v) {
        View view = section;
        // With no section, the click does nothing, not even to the arrow.
        if (view != null) {
            boolean isVisible = view.getVisibility() == View.VISIBLE;
            view.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            ImageView imageView = arrow;
            if (imageView != null) {
                // The arrow follows the new state: a visible section becomes gone with rotation 0,
                // and a gone one becomes visible with rotation 90.
                imageView.setRotation(isVisible ? 0f : 90f);
            }
            // Only expanding queues the task; post runs it later on the UI thread rather than
            // inside this click.
            if (!isVisible && scrollView != null) {
                scrollView.post(new ConnectionErrorTask(scrollView, 1, view));
            }
        }
    }
}
