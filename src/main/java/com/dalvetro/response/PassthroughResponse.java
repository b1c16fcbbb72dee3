package com.dalvetro.response;

import com.dalvetro.request.ApiResponse;

/**
 * Ok on code 0, like any reply, and keeps the reply's bytes as they came.
 */
public final class PassthroughResponse extends ApiResponse {

	private byte[] bytes = null;

	@Override
	public final void parse(String cmd, byte[] data) {
		bytes = data;
		super.parse(cmd, data);
	}

	public final byte[] getBytes() {
		return bytes;
	}
}
