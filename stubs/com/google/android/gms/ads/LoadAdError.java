// Stand-in for Google Mobile Ads (no ad server here): the error given when a load fails (never, here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
