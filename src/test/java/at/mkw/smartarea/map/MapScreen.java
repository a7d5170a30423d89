/*
 * Wraps one Robolectric ActivityController for the map activity and offers gestures and readers
 * for the tests. Every gesture sends MotionEvents straight to the map view and then drains the
 * main looper, so listeners and data binding have run before a test reads anything. Readers go
 * through the activity field, which recreate swaps for the new instance, and map() gets the map
 * through the fragment's async callback, delivered by that same drain.
 */
package at.mkw.smartarea.map;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import at.mkw.smartarea.R;
import at.mkw.smartarea.databinding.ActivityMapBinding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The map screen as a person meets it: launched like the launcher does, touched on the map view,
 * read off the bound views.
 */
public final class MapScreen {

    final ActivityController<MapActivity> controller;
    public MapActivity activity;

    private MapScreen(ActivityController<MapActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    public static MapScreen launch() {
        // FileProvider keeps each authority's folders for the whole process, while Robolectric
        // gives every test new ones.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("at.mkw.smartarea", MapActivity.class.getName());
        MapScreen screen = new MapScreen(Robolectric.buildActivity(MapActivity.class, launcher).setup());
        idle();
        return screen;
    }

    static MapScreen launchWithTriangle() {
        MapScreen screen = launch();
        // These three pixel positions are the ones other tests tap again to hit a marker, and
        // their triangle contains the points they tap to hit the area.
        screen.tap(100, 100);
        screen.tap(250, 100);
        screen.tap(175, 250);
        return screen;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void recreate() {
        controller.recreate();
        // After recreation the controller holds a new activity, so the field is refreshed or every
        // reader would keep using the destroyed one.
        activity = controller.get();
        idle();
    }

    View mapView() {
        return activity.findViewById(R.id.map);
    }

    public GoogleMap map() {
        // A one-element array lets the lambda hand out the map; idle runs the callback before the
        // value is read.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        return map[0];
    }

    /** The placed markers, without the edge labels. */
    List<Marker> markers() {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : map().markers) {
            if (marker.isDraggable()) {
                markers.add(marker);
            }
        }
        return markers;
    }

    /**
     * The panel's value and unit in row 0 (distance), 1 (perimeter) or 2 (area), or null while
     * the row is hidden.
     */
    String panel(int row) {
        // Row r sits at child r + 1 of the panel; within a row, child 1 holds the value and child
        // 2 the unit.
        ViewGroup line = (ViewGroup) ((ViewGroup) binding().mainLayoutContainer.getChildAt(2)).getChildAt(row + 1);
        TextView value = (TextView) line.getChildAt(1);
        return value.getVisibility() == View.VISIBLE ? value.getText() + " " + ((TextView) line.getChildAt(2)).getText() : null;
    }

    ActivityMapBinding binding() {
        ActivityMapBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Executing pending bindings makes the views show the latest state before a test reads
        // them.
        binding.executePendingBindings();
        return binding;
    }

    private void touch(int action, long downTime, float x, float y) {
        mapView().dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    void tap(float x, float y) {
        // Letting a second pass first puts time between this tap and the previous gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        touch(MotionEvent.ACTION_UP, down, x, y);
        idle();
    }

    private long press(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        // Holding 100 ms past the long-press timeout makes the press count as a long press before
        // any move or release, which longPress and drag both build on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        return down;
    }

    void longPress(float x, float y) {
        long down = press(x, y);
        touch(MotionEvent.ACTION_UP, down, x, y);
        idle();
    }

    void drag(float fromX, float fromY, float toX, float toY) {
        long down = press(fromX, fromY);
        // A move to the midpoint before the final position gives the drag an intermediate step.
        touch(MotionEvent.ACTION_MOVE, down, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, down, toX, toY);
        touch(MotionEvent.ACTION_UP, down, toX, toY);
        idle();
    }
}
