/*
 * A null or failed reply leaves ClickCounter's counts in place, so the next uploadAll sends them
 * again.
 */
package com.dalvetro.stats;

import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.ResultListener;

// drops the uploaded counts once the server has them
final class StatsResultListener implements ResultListener {

	@Override
	public final void onResult(int tag, ApiResponse response) {
		if (response != null && response.isOk()) {
			ClickCounter.getInstance().reset();
		}
	}
}
