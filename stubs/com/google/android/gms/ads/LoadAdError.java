// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError {
    public String getMessage() {
        // Fixed text; real errors carry the SDK's message.
        return "No ad loaded (Google Mobile Ads stand-in)";
    }
}
