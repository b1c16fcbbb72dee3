package com.dalvetro.response;

import com.dalvetro.request.ApiResponse;

/**
 * Ok whenever the server answered, whatever its code.
 */
public final class AcceptAllResponse extends ApiResponse {

	private boolean answered = false;

	@Override
	public final void parse(String cmd, byte[] data) {
		answered = data != null;
		super.parse(cmd, data);
	}

	@Override
	public final boolean isOk() {
		return answered;
	}
}
