/*
 * Loads a typeface from a font provider on the calling thread and keeps successes in an LRU cache
 * of 16 entries, keyed by the string from createKey. fetchTypeface checks the cache, fetches font
 * info, folds the fetch status and the per-font result codes into one error code, and on success
 * builds the typeface. On API 29 and later it can fall back across several font lists. The
 * single-thread executor, lock and pendingLoads map are static state that ResultDispatcher uses to
 * hand one result to all consumers waiting on a key.
 */
package app.typeface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import font.FontInfoResult;
import graphics.TypefaceCompat;
import androidx.core.os.TraceCompat;
import androidx.collection.LruCache;
import androidx.collection.ArrayMap;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat.FontInfo;

/**
 * Memoized, synchronous typeface loading.
 * Failed loads are not cached: the next caller re-attempts them.
 */
public abstract class TypefaceLoader {

    public static final LruCache cache =
            new LruCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final ArrayMap pendingLoads;

    static {
        FontThreadFactory threadFactory = new FontThreadFactory();
        // Core size 0, a maximum of 1 and an unbounded queue run at most one task at a time, and
        // allowCoreThreadTimeOut lets the idle thread end after 10 seconds.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(), threadFactory);
        threadPool.allowCoreThreadTimeOut(true);
        executor = threadPool;
        lock = new Object();
        pendingLoads = new ArrayMap(0);
    }

    /**
     * Joins each request identifier with the weight scale and separates entries with ';', so
     * requests "a" and "b" with weightScale 400 give "a-400;b-400". An empty list yields an empty
     * key.
     */
    public static String createKey(
            java.util.List variations, int weightScale) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < variations.size(); i++) {
            sb.append(((FontRequest) variations.get(i)).getIdentifier());
            sb.append("-");
            sb.append(weightScale);
            if (i < variations.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public static TypefaceResult fetchTypeface(
            String key, Context context, java.util.List variations,
            int weightScale) {
        TraceCompat.beginSection("getFontSync");
        try {
            Typeface cachedTypeface = (Typeface) cache.get(key);
            if (cachedTypeface != null) {
                return new TypefaceResult(cachedTypeface);
            }
            FontInfoResult result;
            try {
                result = FontProvider.fetchFonts(context, variations);
            } catch (PackageManager.NameNotFoundException e) {
                // A provider package that cannot be found maps to error -1, returned without
                // touching the cache.
                return new TypefaceResult(-1);
            }
            int errorCode;
            java.util.List fontInfosList = result.fonts;
            // Status 0 means the fetch worked, and only the first font list is then checked per
            // font. Status 1 maps to -2, and any other status maps to -3.
            switch (result.status) {
            case 0: {
                FontInfo[] fontInfos = (FontInfo[]) fontInfosList.get(0);
                if (fontInfos == null || fontInfos.length == 0) {
                    errorCode = 1;
                } else {
                    errorCode = 0;
                    for (int i = 0; i < fontInfos.length; i++) {
                        int resultCode = fontInfos[i].getResultCode();
                        if (resultCode != 0) {
                            // The first nonzero font result decides the outcome: negative codes
                            // collapse to -3 and positive ones pass through, so a result code of 2
                            // returns TypefaceResult(2).
                            errorCode = resultCode < 0 ? -3 : resultCode;
                            break;
                        }
                    }
                }
                break;
            }
            case 1:
                errorCode = -2;
                break;
            default:
                errorCode = -3;
                break;
            }
            if (errorCode != 0) {
                return new TypefaceResult(errorCode);
            }
            Typeface result_ = null;
            // Fallback across several lists needs API 29; below that, or with a single list, only
            // the first list is used.
            if (fontInfosList.size() > 1
                    && Build.VERSION.SDK_INT >= 29) {
                TraceCompat.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                try {
                    result_ = TypefaceCompat.impl.createFromFontInfoWithFallback(
                            context, fontInfosList, weightScale);
                } finally {
                    // Each inner section is closed in its own finally, so sections stay nested
                    // even if typeface creation throws.
                    Trace.endSection();
                }
            } else {
                FontInfo[] fontInfos = (FontInfo[]) fontInfosList.get(0);
                TraceCompat.beginSection("TypefaceCompat.createFromFontInfo");
                try {
                    result_ = TypefaceCompat.impl.createFromFontInfo(
                            context, fontInfos, weightScale);
                } finally {
                    Trace.endSection();
                }
            }
            // A null typeface from creation returns -3 and leaves the cache unchanged.
            if (result_ != null) {
                cache.put(key, result_);
                return new TypefaceResult(result_);
            }
            return new TypefaceResult(-3);
        } finally {
            // Closes the outer getFontSync section on every path out, including the early cache
            // hit and the error returns.
            Trace.endSection();
        }
    }
}
