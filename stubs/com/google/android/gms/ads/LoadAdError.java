// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError {
    /** The one error every stand-in load ends with. */
    public static final LoadAdError NO_FILL = new LoadAdError();

    public String getMessage() {
        return "No ad loaded (Google Mobile Ads stand-in)";
    }
}
