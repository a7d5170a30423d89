/*
 * Checks CalcUtil's perimeter, winding, point-in-area and unit helpers on a one-degree square at
 * the equator. The perimeter is compared with SphericalUtil, and the conversions are checked
 * against fixed factors from metres and square metres.
 */
package at.mkw.smartarea.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CalcUtilTest {

    /**
     * As latitude and longitude, A to B runs east, B to C north and C to D west, so A B C D goes
     * counter-clockwise with north up.
     */
    private static final LatLng A = new LatLng(0, 0);
    private static final LatLng B = new LatLng(0, 1);
    private static final LatLng C = new LatLng(1, 1);
    private static final LatLng D = new LatLng(1, 0);

    @Test
    public void perimeterClosesAnOpenRingOnceAndLeavesTheInputAlone() {
        // The open list A B C must measure the same as the closed list A B C A, and an already
        // closed list must not get a second closing edge.
        List<LatLng> open = Arrays.asList(A, B, C);
        double closed = SphericalUtil.computeLength(Arrays.asList(A, B, C, A));
        assertEquals(closed, CalcUtil.calculatePerimeter(open), 1e-6);
        assertEquals(closed, CalcUtil.calculatePerimeter(Arrays.asList(A, B, C, A)), 1e-6);
        // Arrays.asList has a fixed size, so the method must close the ring without adding to its
        // input.
        assertEquals(3, open.size());
    }

    @Test
    public void windingTellsClockwiseFromCounterClockwise() {
        // A D C B goes north first and then east, which is clockwise.
        assertTrue(CalcUtil.isClockwise(Arrays.asList(A, D, C, B)));
        assertFalse(CalcUtil.isClockwise(Arrays.asList(A, B, C, D)));
    }

    @Test
    public void pointIsInAreaOnlyInsideThreeOrMorePoints() {
        LatLng middle = new LatLng(0.5, 0.5);
        assertTrue(CalcUtil.isPointInArea(middle, Arrays.asList(A, B, C, D)));
        assertFalse(CalcUtil.isPointInArea(new LatLng(2, 2), Arrays.asList(A, B, C, D)));
        // Two points enclose no area, so even the middle of their segment counts as outside.
        assertFalse(CalcUtil.isPointInArea(middle, Arrays.asList(A, C)));
    }

    @Test
    public void unitsConvertFromMetresAndSquareMetres() {
        assertEquals(1.0, CalcUtil.convertDistance(1000, CalcUtil.KM), 1e-6);
        // 1000 m is 3280.84 ft at 0.3048 m per foot and 1093.61 yd at 0.9144 m per yard; metres
        // come back unchanged.
        assertEquals(3280.84, CalcUtil.convertDistance(1000, CalcUtil.FT), 1e-3);
        assertEquals(1093.6133, CalcUtil.convertDistance(1000, CalcUtil.YD), 1e-3);
        assertEquals(1000, CalcUtil.convertDistance(1000, CalcUtil.M), 0);
        assertEquals(1.0, CalcUtil.convertArea(1e6, CalcUtil.KM2), 1e-6);
        // 1e6 square metres is 1 km², 100 ha at 10000 m² each and about 247.1 acres; square metres
        // come back unchanged.
        assertEquals(100.0, CalcUtil.convertArea(1e6, CalcUtil.HA), 1e-4);
        assertEquals(247.10537, CalcUtil.convertArea(1e6, CalcUtil.AC), 1e-3);
        assertEquals(10763910.4, CalcUtil.convertArea(1e6, CalcUtil.FT2), 10);
        assertEquals(1195990.0, CalcUtil.convertArea(1e6, CalcUtil.YD2), 1);
        assertEquals(1e6, CalcUtil.convertArea(1e6, CalcUtil.M2), 0);
    }
}
