package app.connect.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fields are filled by the adapter's onCreateViewHolder after inflation. Title and frame may be null.
 */
public final class OnboardingViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView caption;
    public FrameLayout frame;
    public TextView subtitle;
    public TextView title;

    public OnboardingViewHolder(View view) {
        super(view);
    }
}
