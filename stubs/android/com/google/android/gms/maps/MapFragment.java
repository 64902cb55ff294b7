// Stand-in for the Google Maps MapFragment: shows a plain area instead of a rendered map.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(0xFFE8E4D8);
		return view;
	}

	public GoogleMap getMap() {
		// Never null here; the library returns null until its map is ready.
		if (map == null) {
			map = new GoogleMap();
		}
		return map;
	}
}
