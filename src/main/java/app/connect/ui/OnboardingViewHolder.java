package app.connect.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import q0.Z_2;

/**
 * Fields are filled by the adapter's d after inflation. Title and frame may be null.
 */
public final class OnboardingViewHolder extends Z_2 {
    public ImageView icon;
    public TextView caption;
    public FrameLayout frame;
    public TextView subtitle;
    public TextView title;

    public OnboardingViewHolder(View view) {
        super(view);
    }
}
