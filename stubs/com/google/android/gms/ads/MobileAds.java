// Stand-in for Google Mobile Ads (no ad server here): initialize reports completion, posted;
// getInitializationStatus is non-null once initialize was called.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static InitializationStatus initializationStatus;

    public static InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        initializationStatus = new InitializationStatus();
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }
}
