// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's banner size in dp.
 */
public final class AdSize {

    /** The standard banner. */
    public static final AdSize DEFAULT = new AdSize(320, 50);
    /** No size could be worked out. */
    public static final AdSize FALLBACK = new AdSize(0, 0);

    private final int width;
    private final int height;
    /** The banner takes the whole width of its container. */
    public boolean fullWidth;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
