// Stand-in for the Google Maps GoogleMap: keeps the markers and camera position it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private LatLng cameraTarget;

	GoogleMap() {
	}

	/** No location layer is drawn by the stand-in. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public void moveCamera(CameraUpdate update) {
		// Zoom is ignored, and a zoom-only update keeps the old target; the library applies both.
		if (update.target != null) {
			cameraTarget = update.target;
		}
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}
}
