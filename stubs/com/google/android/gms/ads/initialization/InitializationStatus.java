// Stand-in for Google Mobile Ads (no ad server here): the result passed on initialization; holds nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
