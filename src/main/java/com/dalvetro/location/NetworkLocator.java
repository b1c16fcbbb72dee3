package com.dalvetro.location;

import android.content.Context;
import android.location.LocationManager;

/**
 * Locates with the network (cell and wifi) provider.
 */
public final class NetworkLocator extends BaseLocator {

	public NetworkLocator(Context context, LocationCallback callback) {
		super(context, callback, LocationManager.NETWORK_PROVIDER);
	}
}
