package com.dalvetro.request;

import android.os.Handler;

// runs a request on a worker thread and posts its reply to the main thread
final class SendTask implements Runnable {

	private final ApiRequest request;
	private final String url;
	final int tag;
	final ResultListener listener;
	private final Handler handler;
	ApiResponse response = null;

	SendTask(ApiRequest request, String url, int tag, ResultListener listener, Handler handler) {
		this.request = request;
		this.url = url;
		this.tag = tag;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public final void run() {
		response = request.execute(url);
		handler.post(new ReplyTask(this));
	}
}
