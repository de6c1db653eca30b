package app.screens;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps the base class's empty ad callbacks.
 */
public class BannerAdListener extends AdListener {
}
