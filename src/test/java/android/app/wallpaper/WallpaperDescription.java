// Test-only stand-in for Android 16's WallpaperDescription: Robolectric 4.18.1's ShadowWallpaperManager
// names this class in a method signature, and the SDK 35 android-all lacks it, so WallpaperManager
// could not load in tests.
package android.app.wallpaper;

public class WallpaperDescription {
}
