package com.dalvetro.response;

import com.dalvetro.request.ApiResponse;

/**
 * Keeps the reply's bytes unparsed; ok when there are any.
 */
public final class RawResponse extends ApiResponse {

	private byte[] bytes = null;

	public static RawResponse fromBytes(String cmd, byte[] data) {
		RawResponse response = new RawResponse();
		response.bytes = data;
		return response;
	}

	@Override
	public final boolean isOk() {
		return bytes != null && bytes.length > 0;
	}

	public final byte[] getBytes() {
		return bytes;
	}
}
