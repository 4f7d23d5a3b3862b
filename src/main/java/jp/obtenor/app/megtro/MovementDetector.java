/*
 * Turns a track of positions into a still-count that the caller feeds back in on each call.
 */
package jp.obtenor.app.megtro;

import java.util.ArrayList;

// 確実に止まっている状態を検出する。
public final class MovementDetector {
	// 位置情報をもとに静止を検出する
	public static int updateStillCount(ArrayList<Double> lat, ArrayList<Double> lng, int stillCount) {

		// Returns 0 only when both lists hold fewer than 5 points; the loop length follows lat.
		if (lat.size() < 5 && lng.size() < 5) {
			return 0;
		} else {
			for (int i = 1; i < lat.size(); i++) {
				// 度→radian
				double currentLat = lat.get(i) * Math.PI / 180;
				double currentLng = lng.get(i) * Math.PI / 180;
				double prevLat = lat.get(i - 1) * Math.PI / 180;
				double prevLng = lng.get(i - 1) * Math.PI / 180;

				// Flat-earth distance: the radian differences times 6378.137, with east–west
				// scaled by cos(lat), give d in km. For example, a 0.0003° latitude step gives
				// about 0.0334 km, which resets the count.
				double d = Math.sqrt((
						Math.pow(6378.137 * (currentLng - prevLng) * Math.cos(currentLat), 2.0))
						+ Math.pow(6378.137 * (currentLat - prevLat), 2.0));

				// 移動距離が0.03kmを超えたら静止していないとみなす
				if (d > 0.03) {
					return 0;
				} else {
					// Do nothing
				}
			}
			// Caps the count at 6: a count of 5 becomes 6, and 6 stays 6.
			if (stillCount < 6) {
				return stillCount + 1;
			} else {
				return stillCount;
			}
		}
	}
}
