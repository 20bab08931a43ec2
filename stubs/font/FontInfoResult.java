// Stand-in for the multi-request FontFamilyResult of a newer androidx.core than the served 1.13:
// a status code and one FontInfo[] per requested font.
package font;

import java.util.List;

public final class FontInfoResult {
    public final int status;
    public final List fonts;

    public FontInfoResult(int status, List fonts) {
        this.status = status;
        this.fonts = fonts;
    }
}
