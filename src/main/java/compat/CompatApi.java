/*
 * Gathers thin static wrappers, each forwarding one call to a platform or AppCompat method, so
 * callers can reach those methods through this class. The class is abstract and holds no state.
 */
package compat;

import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class CompatApi {
  public static String[] getDigitStrings(DecimalFormatSymbols dfs) {
    return dfs.getDigitStrings();
  }


  /**
   * Handler.createAsync returns a handler whose messages are asynchronous, so synchronization
   * barriers on the looper do not hold them back. The next method does exactly the same.
   */
  public static Handler createAsyncHandler(Looper looper) {
    return Handler.createAsync(looper);
  }


  public static Handler createAsyncHandlerOnLooper(Looper looper) {
    return Handler.createAsync(looper);
  }

  /**
   * The icon parameters are typed Object and cast to Icon, so passing anything else throws
   * ClassCastException. getResId and getResPackage apply to resource icons, and getUri applies to
   * URI icons.
   */
  public static int getIconResId(Object icon) {
    return ((Icon) icon).getResId();
  }

  public static String getIconResPackage(Object icon) {
    return ((Icon) icon).getResPackage();
  }

  public static int getIconType(Object icon) {
    return ((Icon) icon).getType();
  }

  public static Uri getIconUri(Object icon) {
    return ((Icon) icon).getUri();
  }


  /**
   * Each inset getter returns the cutout's safe inset, in pixels, for one edge.
   */
  public static int getSafeInsetBottom(DisplayCutout displayCutout) {
    return displayCutout.getSafeInsetBottom();
  }

  public static int getSafeInsetLeft(DisplayCutout displayCutout) {
    return displayCutout.getSafeInsetLeft();
  }

  public static int getSafeInsetRight(DisplayCutout displayCutout) {
    return displayCutout.getSafeInsetRight();
  }

  public static int getSafeInsetTop(DisplayCutout displayCutout) {
    return displayCutout.getSafeInsetTop();
  }


  public static void setFirstBaselineToTopHeight(TextView textView, int firstBaselineToTopHeight) {
    textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
  }

  public static PrecomputedText.Params getTextMetricsParams(AppCompatTextView textView) {
    return textView.getTextMetricsParams();
  }


  public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration vc) {
    return vc.shouldShowMenuShortcutsWhenKeyboardPresent();
  }
}
