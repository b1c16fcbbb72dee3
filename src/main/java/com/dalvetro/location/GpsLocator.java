package com.dalvetro.location;

import android.content.Context;
import android.location.LocationManager;

/**
 * Locates with the GPS provider.
 */
public final class GpsLocator extends BaseLocator {

	public GpsLocator(Context context, LocationCallback callback) {
		super(context, callback, LocationManager.GPS_PROVIDER);
	}
}
