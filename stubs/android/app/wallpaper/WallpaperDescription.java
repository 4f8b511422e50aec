// Stand-in for the host's missing class: Robolectric 4.18.1's wallpaper shadow names this API 36
// class, which android-all 15 lacks, so the first use of WallpaperManager would fail without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
