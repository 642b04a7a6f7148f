/*
 * Pairs two arrays of attribute IDs with named constants that give each entry's position in its
 * array.
 */
package pl.droidsonroids.gif;

/**
 * Attribute indexes for GifTextureView and GifView
 */
public final class GifAttributes {
    public static final int[] GifTextureView = {2130968818, 2130968850};
    /**
     * These indexes must match entry order in the array above.
     */
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int[] GifView = {2130968816, 2130968948};
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
}
