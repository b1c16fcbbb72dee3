/*
 * Passes location callbacks, which arrive on the main looper, on to the BaseLocator. A fix goes to
 * onFix and a disabled provider to fail.
 */
package com.dalvetro.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class FixListener implements LocationListener {

	private BaseLocator locator = null;

	FixListener(BaseLocator locator) {
		this.locator = locator;
	}

	@Override
	public final void onLocationChanged(Location location) {
		locator.onFix(location);
	}

	@Override
	public final void onProviderDisabled(String provider) {
		// A disable after the run has ended must not report a second, empty result for the same
		// session.
		if (locator.isRunning()) {
			locator.fail();
		}
	}

	@Override
	public final void onProviderEnabled(String provider) {
		// Already listening: the fix, or the timeout, follows.
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		// A status change brings no fix; the timeout covers a provider that stays silent.
	}
}
