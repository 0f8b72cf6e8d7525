package com.amap.api.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/*
 * Stand-in for the AMap map SDK (no registry serves it): a plain replacement written from this
 * app's calls. It draws no map; the camera, markers and settings are kept in memory.
 */
public class SupportMapFragment extends Fragment {
    private AMapOptions options;
    private AMap map;

    public static SupportMapFragment newInstance(AMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = options;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), getMap());
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(options != null ? options.camera : null);
        }
        return map;
    }
}
