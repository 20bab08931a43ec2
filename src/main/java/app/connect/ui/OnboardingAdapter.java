/*
 * Feeds a fixed array of onboarding pages into a RecyclerView, one item per array element.
 * onCreateViewHolder inflates the page layout and caches its views in an OnboardingViewHolder.
 * onBindViewHolder then copies one page's image, background and three texts into those cached
 * views.
 */
package app.connect.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.welrobex.mousekeyboard.R;

public final class OnboardingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final OnboardingPage[] pages;

    public OnboardingAdapter(OnboardingPage[] onboardingPageArr) {
        this.pages = onboardingPageArr;
    }

    @Override
    public final int getItemCount() {
        return this.pages.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an OnboardingViewHolder.
        OnboardingViewHolder onboardingViewHolder = (OnboardingViewHolder) holder;
        OnboardingPage onboardingPage = this.pages[position];
        onboardingViewHolder.icon.setImageResource(onboardingPage.imageRes);
        FrameLayout frameLayout = onboardingViewHolder.frame;
        // Frame and title are skipped when the layout lacks them. Icon, subtitle and caption are
        // used without checks, so the layout must contain those three views.
        if (frameLayout != null) {
            frameLayout.setBackgroundResource(onboardingPage.backgroundRes);
        }
        TextView textView = onboardingViewHolder.title;
        if (textView != null) {
            textView.setText(onboardingPage.title);
        }
        onboardingViewHolder.subtitle.setText(onboardingPage.subtitle);
        onboardingViewHolder.caption.setText(onboardingPage.caption);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // still passed so that layout params are built for it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarding_page, parent, false);
        OnboardingViewHolder onboardingViewHolder = new OnboardingViewHolder(inflate);
        onboardingViewHolder.icon = (ImageView) inflate.findViewById(R.id.onboardingIcon);
        onboardingViewHolder.frame = (FrameLayout) inflate.findViewById(R.id.onboardingImageFrame);
        onboardingViewHolder.title = (TextView) inflate.findViewById(R.id.onboardingLabel);
        onboardingViewHolder.subtitle = (TextView) inflate.findViewById(R.id.onboardingHeadline);
        onboardingViewHolder.caption = (TextView) inflate.findViewById(R.id.onboardingDescription);
        return onboardingViewHolder;
    }
}
