// Stand-in for the multi-request FontProvider.getFontFamilyResult of a newer androidx.core than the
// served 1.13: one public FontsContractCompat.fetchFonts call per request; the first non-zero
// status wins.
package app.typeface;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import font.FontInfoResult;

import java.util.ArrayList;
import java.util.List;

final class FontProvider {
    static FontInfoResult fetchFonts(Context context, List requests) throws PackageManager.NameNotFoundException {
        List fonts = new ArrayList();
        for (Object request : requests) {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, (FontRequest) request);
            if (result.getStatusCode() != 0) {
                return new FontInfoResult(result.getStatusCode(), fonts);
            }
            fonts.add(result.getFonts());
        }
        return new FontInfoResult(0, fonts);
    }
}
