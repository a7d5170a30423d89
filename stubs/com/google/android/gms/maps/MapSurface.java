// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * The stand-in map's view: a Web Mercator plane around the camera, drawn plainly (a background
 * per map type, shapes, lines, markers as dots or their bitmaps, the my-location dot and button).
 * A tap clicks the my-location button, a marker or the map; a long press starts dragging a
 * draggable marker, or is a long click on the map; a scroll moves the camera.
 */
final class MapSurface extends View {

    private static final float TILE_SIZE_DP = 256;
    private static final float MARKER_RADIUS_DP = 12;
    private static final float BUTTON_SIZE_DP = 40;

    private final GoogleMap map;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private Marker dragged;

    MapSurface(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
        this.gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Only a scroll moves the camera here, unlike the SDK, which also zooms and
                // rotates the map with pinch and twist gestures.
                if (map.getUiSettings().allGesturesEnabled) {
                    map.moveCamera(new CameraUpdate(toLatLng(getWidth() / 2f + dx, getHeight() / 2f + dy), Float.NaN));
                }
                return true;
            }
        });
        // The stand-in has no double-tap zoom: every tap counts on its own.
        gestures.setOnDoubleTapListener(null);
    }

    private double scale() {
        return TILE_SIZE_DP * density * Math.pow(2, map.camera.zoom);
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    float[] toScreen(LatLng point) {
        LatLng target = map.camera.target;
        double x = (point.longitude - target.longitude) / 360 * scale() + getWidth() / 2f;
        double y = (mercatorY(target.latitude) - mercatorY(point.latitude)) / (2 * Math.PI) * scale() + getHeight() / 2f;
        return new float[]{(float) x, (float) y};
    }

    LatLng toLatLng(float x, float y) {
        LatLng target = map.camera.target;
        double longitude = target.longitude + (x - getWidth() / 2f) * 360 / scale();
        double my = mercatorY(target.latitude) - (y - getHeight() / 2f) * 2 * Math.PI / scale();
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(my)) - Math.PI / 2), longitude);
    }

    private boolean myLocationButtonShown() {
        return map.isMyLocationEnabled() && map.getUiSettings().myLocationButtonEnabled;
    }

    private boolean onMyLocationButton(float x, float y) {
        float size = BUTTON_SIZE_DP * density;
        return myLocationButtonShown() && x >= getWidth() - size * 1.25f && y <= size * 1.25f;
    }

    /** The top-most visible marker within reach of the point, or null. */
    private Marker markerAt(float x, float y) {
        List<Marker> markers = map.markers;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] p = toScreen(marker.getPosition());
            if (marker.isVisible() && Math.hypot(p[0] - x, p[1] - y) <= MARKER_RADIUS_DP * 1.5f * density) {
                return marker;
            }
        }
        return null;
    }

    private void tap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (onMyLocationButton(x, y)) {
            if (map.myLocationButtonClickListener != null) {
                // The listener's result is ignored, so returning false does not move the camera to
                // the user's location as it does in the SDK.
                map.myLocationButtonClickListener.onMyLocationButtonClick();
            }
        } else if (marker != null) {
            if (map.markerClickListener != null) {
                // The listener's result is ignored, so returning false does not centre the camera
                // on the marker or open its info window as the SDK does.
                map.markerClickListener.onMarkerClick(marker);
            }
        } else if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(toLatLng(x, y));
        }
    }

    private void longPress(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null && marker.isDraggable()) {
            dragged = marker;
            if (map.markerDragListener != null) {
                map.markerDragListener.onMarkerDragStart(marker);
            }
        } else if (map.mapLongClickListener != null) {
            map.mapLongClickListener.onMapLongClick(toLatLng(x, y));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragged == null) {
            return gestures.onTouchEvent(event);
        }
        Marker marker = dragged;
        marker.setPosition(toLatLng(event.getX(), event.getY()));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (map.markerDragListener != null) {
                map.markerDragListener.onMarkerDrag(marker);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragged = null;
            if (map.markerDragListener != null) {
                map.markerDragListener.onMarkerDragEnd(marker);
            }
        }
        return true;
    }

    private Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float[] p = toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 46) : Color.rgb(232, 228, 216));

        for (Polygon polygon : map.polygons) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path(polygon.getPoints(), true), paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : map.polylines) {
            paint.setColor(polyline.getColor());
            // The width is scaled by density here, while the SDK takes a polyline's width in
            // screen pixels.
            paint.setStrokeWidth(polyline.getWidth() * density);
            canvas.drawPath(path(polyline.getPoints(), false), paint);
        }

        for (Marker marker : map.markers) {
            if (!marker.isVisible()) {
                continue;
            }
            float[] p = toScreen(marker.getPosition());
            BitmapDescriptor icon = marker.getIcon();
            if (icon.bitmap != null) {
                canvas.save();
                canvas.rotate(marker.getRotation(), p[0], p[1]);
                // The bitmap is centred on the marker's position, unlike the SDK, whose default
                // anchor puts the bottom middle of the image there.
                canvas.drawBitmap(icon.bitmap, p[0] - icon.bitmap.getWidth() / 2f,
                        p[1] - icon.bitmap.getHeight() / 2f, null);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                // A default marker is drawn as a circle in its hue rather than as the SDK's pin.
                paint.setColor(Color.HSVToColor(new float[]{icon.hue, 1, 0.9f}));
                canvas.drawCircle(p[0], p[1], MARKER_RADIUS_DP * density, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(p[0], p[1], MARKER_RADIUS_DP * density, paint);
            }
        }

        Location location = map.getMyLocation();
        if (location != null) {
            float[] p = toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(33, 118, 255));
            canvas.drawCircle(p[0], p[1], 8 * density, paint);
        }
        if (myLocationButtonShown()) {
            float size = BUTTON_SIZE_DP * density;
            float left = getWidth() - size * 1.25f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, size * 0.25f, left + size, size * 1.25f, paint);
            paint.setColor(Color.rgb(33, 118, 255));
            canvas.drawCircle(left + size / 2, size * 0.75f, size / 4, paint);
        }
    }
}
