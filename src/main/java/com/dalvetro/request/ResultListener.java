package com.dalvetro.request;

/**
 * Receives a request's reply on the main thread; the response is null when no reply came.
 */
public interface ResultListener {
	void onResult(int tag, ApiResponse response);
}
