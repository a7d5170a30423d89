/*
 * Measures a polygon given as map points and converts the results into display units. Length,
 * perimeter and area are computed on the sphere with SphericalUtil, and point containment is
 * checked with PolyUtil. A signed sum gives the winding direction. Conversions multiply metres or
 * square metres by a fixed float factor chosen from the unit string. The unit lists supply the
 * strings the conversions accept.
 */
package at.mkw.smartarea.util;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalcUtil {

    public static final String M = "m";
    public static final String KM = "km";
    public static final String FT = "ft";
    public static final String YD = "yd";

    public static final String M2 = "m\u00B2";
    public static final String KM2 = "km\u00B2";
    public static final String FT2 = "ft\u00B2";
    public static final String YD2 = "yd\u00B2";
    public static final String HA = "ha";
    public static final String AC = "ac";


    /**
     * Multipliers from metres. For example, 1500 m × 0.001 gives 1.5 km. Float factors keep only
     * about seven significant digits.
     */
    private static final float FACTOR_KM = 0.001f;
    private static final float FACTOR_FT = 3.28084f;
    private static final float FACTOR_YD = 1.0936133f;

    /**
     * Multipliers from square metres. For example, 10000 m² × 0.0001 gives 1 ha.
     */
    private static final float FACTOR_FT2 = 10.76391f;
    private static final float FACTOR_KM2 = 0.000001f;
    private static final float FACTOR_YD2 = 1.1959901f;
    private static final float FACTOR_HA = 0.0001f;
    private static final float FACTOR_AC = 0.00024710537f;

    @StringDef(value = {M2, KM2, FT2, YD2, HA, AC})
    @Retention( RetentionPolicy.SOURCE )
    public @interface AreaUnit {}

    @StringDef(value = {M, KM, FT, YD})
    @Retention( RetentionPolicy.SOURCE )
    public @interface DistanceUnit {}


    public static double calculateDistance(@NonNull List<LatLng> geoPoints){

        return SphericalUtil.computeLength(geoPoints);
    }

    /**
     * Needs at least one point, because get(0) on an empty list throws. If the first and last
     * points are equal the path is already closed. Otherwise the first point is appended to a
     * copy, so A,B,C is measured as A,B,C,A.
     */
    public static double calculatePerimeter(@NonNull List<LatLng> geoPoints) {

        double distance;

        if(geoPoints.get(0).equals(geoPoints.get(geoPoints.size() - 1))){
            distance = calculateDistance(geoPoints);
        }
        else{
            // The list is copied so the caller's list is not modified.
            List<LatLng> geoPointList = new ArrayList<LatLng>(geoPoints);
            geoPointList.add(geoPointList.get(0));
            distance = calculateDistance(geoPointList);
        }

        return distance;
    }


    public static double calculateArea(@NonNull List<LatLng> geoPoints) {

        return SphericalUtil.computeArea(geoPoints);
    }

    public static boolean isPointInArea(@NonNull LatLng point, @NonNull List<LatLng> geoPoints) {
        // Fewer than three points never count as an area. Passing false makes PolyUtil use
        // rhumb-line edges instead of great-circle edges.
        return geoPoints.size() > 2 && PolyUtil.containsLocation(point, geoPoints, false);
    }

    /**
     * Sums (lat difference × lon sum) over each edge, starting from the last point so the closing
     * edge is included. For (0,0),(1,0),(1,1),(0,1) the only nonzero term is (0−1)×(1+1) = −2,
     * which counts as clockwise. A sum of zero, for example from a single point, also returns
     * true, and an empty list throws.
     */
    public static boolean isClockwise(List<LatLng> geoPoints) {

        LatLng last = geoPoints.get(geoPoints.size() - 1);

        double val = 0;

        for (LatLng current : geoPoints) {
            val += (current.latitude - last.latitude) * (current.longitude + last.longitude);
            last = current;
        }

        return val <= 0;
    }

    public static double convertDistance(double metre, @DistanceUnit String unit){

        float factor = 1;

        // Any unit without a case, including M, keeps the factor 1.
        switch (unit){
            case KM:
                factor = FACTOR_KM;
                break;

            case FT:
                factor = FACTOR_FT;
                break;

            case YD:
                factor = FACTOR_YD;
                break;
        }

        return metre * factor;
    }

    /**
     * The value passed in is in square metres, despite the parameter name. For example, 10000 with
     * HA returns 1.0, and an unknown unit returns the value unchanged.
     */
    public static double convertArea(double metre, @AreaUnit String unit){

        float factor = 1;

        switch (unit){
            case FT2:
                factor = FACTOR_FT2;
                break;

            case KM2:
                factor = FACTOR_KM2;
                break;

            case YD2:
                factor = FACTOR_YD2;
                break;

            case HA:
                factor = FACTOR_HA;
                break;

            case AC:
                factor = FACTOR_AC;
                break;
        }

        return metre * factor;
    }

    public static List<String> getDistanceUnits() {
        // A new fixed-size list is built on each call, and adding to it throws
        // UnsupportedOperationException.
        return Arrays.asList(M, KM, FT, YD);
    }

    public static List<String> getAreaUnits() {
        return Arrays.asList(M2, KM2, FT2, YD2, HA, AC);
    }
}
