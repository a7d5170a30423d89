/*
 * Checks how the map screen sizes and requests its banner at a fixed 360x640 dp mdpi
 * configuration. The first layout gives a full-width banner with the placement id and a height
 * picked from the container width, a later layout pass keeps that size, and removing the ad
 * empties the container. heightFor reruns the sizing for other widths on the same activity.
 */
package app.map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import at.mkw.smartarea.R;
import at.mkw.smartarea.map.MapActivity;
import at.mkw.smartarea.map.MapScreen;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AdLayoutListenerTest {

    @Test
    public void firstLayoutSizesTheBannerAndRequestsAnAdOnce() {
        MapActivity activity = MapScreen.launch().activity;
        AdSize size = activity.adView.getAdSize();
        assertEquals(360, size.getWidth());
        assertEquals(56, size.getHeight());
        assertTrue(size.fullWidth);
        assertEquals(activity.getString(R.string.ad_placement_id), activity.adView.getAdUnitId());

        // A second layout pass must leave the banner alone: assertSame checks the very same AdSize
        // object is still set.
        activity.adContainer.getViewTreeObserver().dispatchOnGlobalLayout();
        assertSame(size, activity.adView.getAdSize());

        activity.onAdScreenRemove();
        assertEquals(0, activity.adContainer.getChildCount());
    }

    /** The banner height for a container of the given width in dp. */
    private static int heightFor(MapActivity activity, int widthDp) {
        View container = activity.findViewById(R.id.adContainer);
        container.layout(0, 0, widthDp, container.getHeight());
        // Resetting adRequested lets a new AdLayoutListener size the banner again for the width
        // just laid out.
        activity.adRequested = false;
        new AdLayoutListener(activity).onGlobalLayout();
        assertEquals(widthDp, activity.adView.getAdSize().getWidth());
        return activity.adView.getAdSize().getHeight();
    }

    @Test
    public void heightFollowsTheWidthBandsWithinTheFloorAndTheCap() {
        MapActivity activity = MapScreen.launch().activity;
        assertEquals(87, heightFor(activity, 700));
        assertEquals(81, heightFor(activity, 640));
        assertEquals(77, heightFor(activity, 600));
        assertEquals(68, heightFor(activity, 500));
        assertEquals(50, heightFor(activity, 300));

        // With the screen only 400 dp high, the same 700 dp width that gave 87 above is held to
        // 60.
        RuntimeEnvironment.setQualifiers("h400dp");
        assertEquals(60, heightFor(activity, 700));
    }
}
