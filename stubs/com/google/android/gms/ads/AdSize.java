package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdSize (the ads service is not served): a banner size in dp.
 */
public final class AdSize {
    /** The 320 x 100 dp banner. */
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
