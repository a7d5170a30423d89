/*
 * Connects a map screen to a remote location service and to marker binders, and pushes formatted
 * numbers into observable bindings. A non-null locationService is the only test for being
 * connected. Each remote call is guarded by that test, and a RemoteException is rethrown wrapped
 * in q_2. updateState clears parts of the overlay according to a state code and updates the
 * session's connected flag. It then stores the code and notifies only when the code has changed.
 */
package app.map.ui;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.appcompat.widget.w_2;
import androidx.fragment.app.q_2;

import com.google.android.gms.internal.ads.y9;

import common.StateHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import mapsbridge.MarkerBinder;
import mapsbridge.ParcelUtil;

import maplisteners.OnCameraMoveListener;
import maplisteners.OnLocationChangeListener;
import maplisteners.OnMapLongClickListener;
import maplisteners.OnMapReadyListener;
import maplisteners.OnMarkerClickListener;
import maplisteners.OnRouteSelectListener;

import mapbinder.LocationBinder;

import mapmodel.MarkerGroup;
import mapmodel.MarkerHandle;
import mapmodel.MarkerStyle;

import wrapper.MarkerIcon;

public final class LocationViewModel implements OnLocationChangeListener, OnCameraMoveListener, OnMarkerClickListener, OnRouteSelectListener, OnMapLongClickListener, OnMapReadyListener, LocationCallbacks {
    /**
     * "#.##" prints at most two fraction digits and drops trailing zeros, so 3.50 becomes "3.5"
     * and 2.0 becomes "2".
     */
    public static final DecimalFormat decimalFormatMain = new DecimalFormat("#.##");
    public static final DecimalFormat decimalFormatDistance = new DecimalFormat("#.##");
    public static final DecimalFormat decimalFormatArea = new DecimalFormat("#.##");

    public final Context context;

    /**
     * Stays null until assigned from outside; every remote call returns early or returns null
     * while it is null.
     */
    public androidx.activity.result.d_2 locationService;
    public final w_2 bindings;

    public StateHolder sessionHandler;
    public final StateHolder stateHolder;

    public RouteOverlay state;

    public LocationViewModel(Context context, w_2 w2, StateHolder state) {
        this.context = context;
        this.bindings = w2;
        this.stateHolder = state;
    }

    /**
     * Makes up to two round trips: it checks availability first and fetches the Location only if
     * that check passes. It returns null when the service is not connected or reports no location.
     */
    public final Location getLastLocation() {
        Location result;

        if(!isConnected())
            return null;
        androidx.activity.result.d_2 locationService = this.locationService;
        boolean ret;
            try
            {
                // transaction 21 tells whether a location is available
                y9 binder = (LocationBinder) locationService.k;
                Parcel data = binder.b0(binder.d0(), 21);
                ret = data.readInt() != 0;
                data.recycle();
            }
            catch(RemoteException remoteexception)
            {
                // The method declares no checked exceptions, so q_2 must be unchecked and callers
                // are not forced to catch it.
                throw new q_2(remoteexception);
            }
        // Skips the second transaction when the first reply's int was 0.
        if(!ret)
            return null;
        locationService = this.locationService;
            try
            {
                // transaction 23 returns the location itself
                y9 binder = (LocationBinder) locationService.k;
                Parcel data = binder.b0(binder.d0(), 23);
                result = (Location) ParcelUtil.readParcelable(data, Location.CREATOR);
                data.recycle();
                return result;
            }
            catch(RemoteException remoteexception)
            {
                throw new q_2(remoteexception);
            }
    }

    /**
     * Every branch needs sessionHandler and state to be non-null. Codes 1 to 5 mark the session
     * disconnected, and code 0 marks it connected only when a last location can be fetched. Codes
     * 1, 2 and 4 reset and clear the route overlay, and 1, 3, 4 and 5 clear markers. Any other
     * code clears nothing but is still stored.
     */
    public final void updateState(int state) {
        int i;
        androidx.databinding.g_2 attrs;
        androidx.databinding.c_2 _b;
        boolean flag;
        
        switch(state)
        {
        default:
            break;

        case 1: 
            sessionHandler.setConnected(false);
            this.state.clearMarkers();
            this.state.reset();
            this.state.clearRouteOverlay();
            break;

        case 5: 
            sessionHandler.setConnected(false);
            this.state.clearMarkers();
            MarkerGroup group = this.state.markerGroup;
            if(group != null)
                group.setMode(0);
            break;

        case 2: 
            sessionHandler.setConnected(false);
            this.state.reset();
            this.state.clearRouteOverlay();
            break;

        case 4: 
            sessionHandler.setConnected(false);
            this.state.clearMarkers();
            this.state.reset();
            this.state.clearRouteOverlay();
            break;

        case 3: 
            sessionHandler.setConnected(false);
            this.state.clearMarkers();
            MarkerGroup group1 = this.state.markerGroup;
            if(group1 != null)
                group1.setMode(RouteOverlay.MODE_DEFAULT);
            // Restyles every remaining marker one at a time; a failure on any marker stops the
            // loop and throws q_2.
            ArrayList markers = (ArrayList) this.state.markers;
            Iterator iter = markers.iterator();
            do
            {
                if(!iter.hasNext())
                    break;
                MarkerHandle handle = (MarkerHandle)iter.next();
                MarkerStyle style = RouteOverlay.DEFAULT_STYLE;
                try
                {
                    // transaction 18 applies the icon (or clears it) on each marker
                    if(style == null)
                    {
                        y9 markerdelegate3 = (MarkerBinder) handle.a;
                        Parcel parcel3 = markerdelegate3.d0();
                        ParcelUtil.writeParcelable(parcel3, (MarkerIcon) null);
                        markerdelegate3.L2(parcel3, 18);
                    } else
                    {
                        MarkerIcon markericon = style.icon;
                        y9 markerbinder = (MarkerBinder) handle.a;
                        Parcel parcel2 = markerbinder.d0();
                        ParcelUtil.writeParcelable(parcel2, markericon);
                        markerbinder.L2(parcel2, 18);
                    }
                }
                catch(RemoteException remoteexception)
                {
                    throw new q_2(remoteexception);
                }
            } while(true);
            break;

        case 0:
            // A connected service that has no location fix counts as false here.
            sessionHandler.setConnected(getLastLocation() != null);
            this.state.clearMarkers();
            this.state.clearRouteOverlay();
            this.state.reset();
            break;
        }

        attrs = (androidx.databinding.g_2) stateHolder.l;
        // Storing the same code again triggers no notification.
        flag = state != attrs.l;
        if(flag) {
            attrs.l = state;
            i = 0;
            _b = null;
            // The field is read under the object's lock, and the call on it is made only after the
            // lock is released.
            synchronized(attrs) {
                _b = attrs.k;
            }
            if(_b != null) {
                _b.b(attrs, i);
            }
        }
    }

    public final boolean isConnected() {
        boolean result;
        if(locationService != null)
            result = true;
        else
            result = false;
        return result;
    }

    /**
     * A null distance is passed on as a null string instead of being formatted.
     */
    public final void setDistance(Double distance) {
        DecimalFormat fmt = decimalFormatDistance;
        String formatted = distance == null ? null : fmt.format(distance);
        ((androidx.databinding.f_2) bindings.d).b(formatted);
    }

    public final void setArea(Double area) {
        DecimalFormat fmt = decimalFormatMain;
        String formatted = area == null ? null : fmt.format(area);
        ((androidx.databinding.f_2) bindings.b).b(formatted);
    }

    public final void setPrice(Double price) {
        DecimalFormat fmt = decimalFormatArea;
        String formatted = price == null ? null : fmt.format(price);
        ((androidx.databinding.f_2) bindings.c).b(formatted);
    }

    /**
     * Does nothing when not connected. Otherwise it sends the priority as one int argument with
     * transaction code 16.
     */
    public final void setLocationPriority(int priority) {
        if(!isConnected())
            return;

        androidx.activity.result.d_2 locationService = this.locationService;

            try
            {
                y9 binder = (LocationBinder) locationService.k;

                Parcel data = binder.d0();
                data.writeInt(priority);
                binder.L2(data, 16);
            }
            catch(RemoteException remoteexception)
            {
                throw new q_2(remoteexception);
            }
    }

    public final void setFastestUpdates(boolean fastest) {
        if(!isConnected())
            return;

        androidx.activity.result.d_2 locationService = this.locationService;

            try
            {
                y9 binder = (LocationBinder) locationService.k;
                Parcel data = binder.d0();

                // The boolean is sent as an int, 1 or 0, the usual Parcel encoding.
                int val = fastest ? 1 : 0;
                data.writeInt(val);
                binder.L2(data, 22);
            }
            catch(RemoteException remoteexception)
            {
                throw new q_2(remoteexception);
            }
    }
}
