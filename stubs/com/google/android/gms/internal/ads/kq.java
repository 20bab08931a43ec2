// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the platform level and a floor search in a sorted array.
package com.google.android.gms.internal.ads;

import android.os.Build;

import java.util.Arrays;

public final class kq {
    public static final int a = Build.VERSION.SDK_INT;

    /** Index of the last element not above value; with stayInBounds never below 0. */
    public static int k(long[] array, long value, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
