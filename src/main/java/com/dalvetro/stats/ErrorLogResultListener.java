/*
 * Only an accepted reply to the error log upload empties Logcat's log; a null or failed reply
 * keeps the errors for the next upload.
 */
package com.dalvetro.stats;

import com.dalvetro.logging.Logcat;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.ResultListener;

// clears the log once the server has its errors
final class ErrorLogResultListener implements ResultListener {

	@Override
	public final void onResult(int tag, ApiResponse response) {
		if (response != null && response.isOk()) {
			Logcat.clearLog();
		}
	}
}
