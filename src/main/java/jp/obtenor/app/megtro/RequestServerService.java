/*
 * Starts two timers on creation, each given this service and a handler bound to the main thread: a
 * poll task every minute from the start, and a refresh task every five minutes after a five-minute
 * wait. registerLocationListeners asks one provider for fixes and schedules cleanUp 20 seconds
 * later; fixes flow through LocationUpdateListener into lat, lng and stillCount. fetchCrossingList
 * passes the server's list to CrossingNoticeCallback.
 */
package jp.obtenor.app.megtro;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Timer;

// 位置情報の取得と交差リストの更新を定期的に行うサービス
public class RequestServerService extends Service {
	Handler handler;
	Timer pollTimer;
	Timer refreshTimer;
	Timer oneShotTimer;
	LocationManager locationManager;
	LocationUpdateListener locationListener;
	/**
	 * Holds up to five recent fixes and stays index-aligned with lng.
	 */
	ArrayList<Double> lat = new ArrayList<Double>();
	ArrayList<Double> lng = new ArrayList<Double>();
	int stillCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationUpdateListener(this);
		// 毎分位置情報を取りに行き、5分ごとに交差リストを取得する
		pollTimer = new Timer();
		pollTimer.schedule(new ServicePollTask(this, handler), 0, 60000);
		refreshTimer = new Timer();
		refreshTimer.schedule(new ServiceRefreshTask(this, handler), 300000, 300000);
	}

	final void registerLocationListeners() {
		// "gps_or_wifi"がオンならGPS、オフならネットワークから取得する
		String provider = LocationManager.NETWORK_PROVIDER;
		if (getSharedPreferences("test", Context.MODE_PRIVATE).getBoolean("gps_or_wifi", false)) {
			provider = LocationManager.GPS_PROVIDER;
		}
		// Asks for a fix every 1000 ms with no minimum distance. That gives up to about 20 fixes
		// in the 20-second window, of which the window keeps the last five.
		locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
		// 20秒後に取得をやめる
		oneShotTimer = new Timer();
		// Each call replaces oneShotTimer, so onDestroy cancels only the latest one.
		oneShotTimer.schedule(new ServiceCleanupTask(this), 20000);
	}

	final void cleanUp() {
		locationManager.removeUpdates(locationListener);
	}

	final void fetchCrossingList() {
		new ApiClient().fetchCrossingList(this, new CrossingNoticeCallback(this));
	}

	@Override
	public void onDestroy() {
		pollTimer.cancel();
		refreshTimer.cancel();
		if (oneShotTimer != null) {
			oneShotTimer.cancel();
		}
		// The null token removes everything still posted to this handler, so queued work does not
		// run after destruction.
		handler.removeCallbacksAndMessages(null);
		cleanUp();
		super.onDestroy();
	}

	public static boolean isServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (RequestServerService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
