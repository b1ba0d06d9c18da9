// Plain stand-in for the Baidu location SDK class com.baidu.location.LocationClient: hands on to Android's LocationManager (and its Geocoder for addresses).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private final LocationManager manager;
	private final Context context;
	private LocationClientOption option = new LocationClientOption();
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private boolean started;
	private BDLocation lastLocation;

	/** 收到 Android 定位后转成 BDLocation 交给监听者；单次定位时收到第一个结果即停止请求 */
	private final LocationListener androidListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			lastLocation = new BDLocation(location);
			if (option.isNeedAddress) {
				lastLocation.setAddrStr(address(location));
			}
			if (option.scanSpan < 1000) {
				manager.removeUpdates(this);
			}
			for (BDLocationListener l : listeners) {
				l.onReceiveLocation(lastLocation);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
		manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public LocationClient(Context context, LocationClientOption option) {
		this(context);
		this.option = option;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			request();
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(androidListener);
	}

	public boolean isStarted() {
		return started;
	}

	/** 已启动时再请求一次定位 */
	public void requestLocation() {
		if (started) {
			request();
		}
	}

	/** 最近一次交出的定位；还没有时取系统最近的定位 */
	public BDLocation getLastKnownLocation() {
		if (lastLocation != null) {
			return lastLocation;
		}
		for (String provider : providers()) {
			try {
				Location loc = manager.getLastKnownLocation(provider);
				if (loc != null) {
					return new BDLocation(loc);
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// 无权限或无此定位源
			}
		}
		return null;
	}

	/** 由 Android 的 Geocoder 取定位点的地址；取不到时为 null */
	@SuppressWarnings("deprecation")
	private String address(Location location) {
		try {
			List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
				return found.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			// 没有地理编码服务或网络
		}
		return null;
	}

	private void request() {
		for (String provider : providers()) {
			try {
				manager.requestLocationUpdates(provider, option.scanSpan, 0f, androidListener, Looper.getMainLooper());
			} catch (SecurityException | IllegalArgumentException e) {
				// 无权限或无此定位源：与设备上一样，收不到该源的结果
			}
		}
	}

	/** 省电模式只用网络定位 */
	private String[] providers() {
		if (option.openGps || option.locationMode == LocationClientOption.LocationMode.Hight_Accuracy) {
			return new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		}
		return new String[] { LocationManager.NETWORK_PROVIDER };
	}
}
