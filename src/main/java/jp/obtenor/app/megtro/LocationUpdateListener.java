/*
 * Adds each location fix to the service's shared latitude and longitude lists, which act as a
 * sliding window of recent fixes, then recomputes the service's still count from that window.
 */
package jp.obtenor.app.megtro;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

// 直近5回の位置を記録し、静止カウントを更新する
final class LocationUpdateListener implements LocationListener {
	final RequestServerService owner;

	LocationUpdateListener(RequestServerService owner) {
		this.owner = owner;
	}

	@Override
	public final void onLocationChanged(Location location) {
		owner.lat.add(location.getLatitude());
		owner.lng.add(location.getLongitude());
		// Both lists are trimmed together, so index i in lat and in lng is always the same fix;
		// the sixth fix pushes out the oldest.
		if (owner.lat.size() > 5) {
			owner.lat.remove(0);
			owner.lng.remove(0);
		}
		owner.stillCount = MovementDetector.updateStillCount(owner.lat, owner.lng, owner.stillCount);
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	public final void onProviderEnabled(String provider) {}

	@Override
	public final void onProviderDisabled(String provider) {}
}
