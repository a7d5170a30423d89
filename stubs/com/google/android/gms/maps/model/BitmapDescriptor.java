// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Maps SDK's marker image: a default marker of a hue, or a bitmap.
 */
public final class BitmapDescriptor {

    public final float hue;
    public final Bitmap bitmap;

    BitmapDescriptor(float hue, Bitmap bitmap) {
        this.hue = hue;
        this.bitmap = bitmap;
    }
}
