/*
 * An immutable value holding the content of one onboarding page. The pager reads its public fields
 * directly.
 */
package app.connect.ui;

/**
 * One onboarding page: an image, its frame background and three texts.
 */
public final class OnboardingPage {

    /**
     * Both fields are resource ids, not bitmaps or colours.
     */
    public final int imageRes;
    public final int backgroundRes;
    public final String title;
    public final String subtitle;
    public final String caption;

    public OnboardingPage(int imageRes, int backgroundRes, String title, String subtitle, String caption) {
        this.imageRes = imageRes;
        this.backgroundRes = backgroundRes;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }
}
