// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Maps SDK's map fragment: its view is the stand-in map (see {@link GoogleMap}).
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.view;
    }

    /**
     * As in the SDK, the map is handed on once it is shown: View.post runs after the view is
     * attached to its window.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        requireView().post(() -> callback.onMapReady(map));
    }
}
