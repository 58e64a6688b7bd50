package app.config;

/**
 * Number of photos and videos picked on the select screen. SelectActivity resets it; the photo and
 * video grids count it up and down and check it against their limits.
 */
public class AppVersion {
    public static int selectedCount;
}
