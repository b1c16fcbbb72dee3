package com.dalvetro.location;

import android.content.Context;
import android.location.LocationManager;

/**
 * Locates with the network (cell and wifi) provider.
 */
public final class WifiLocator extends BaseLocator {

	public WifiLocator(Context context, LocationCallback callback) {
		super(context, callback, LocationManager.NETWORK_PROVIDER);
	}
}
