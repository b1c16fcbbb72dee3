package com.dalvetro.request;

import android.os.Handler;
import android.os.Looper;

import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.net.HttpPostClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the payload that buildRequest gives and parses the reply with parseResponse.
 */
public abstract class ApiRequest {

	protected abstract ApiResponse parseResponse(String cmd, byte[] data);

	protected abstract RequestPayload buildRequest();

	/**
	 * Blocking form for worker threads. Null when no reply came.
	 */
	public final ApiResponse execute(String url) {
		Map headers = new HashMap();
		headers.put("Content-Type", "application/json; charset=utf-8");
		byte[] body = buildRequest().toBytes(MyApplet.getInstance());
		byte[] reply = new HttpPostClient().postBytes(url, headers, body);
		if (reply == null) {
			return null;
		}
		return parseResponse(url, reply);
	}

	/**
	 * Sends on a worker thread and hands the response to the listener on the main thread.
	 */
	public final void send(final String url, final int tag, final ResultListener listener) {
		new Thread(new SendTask(this, url, tag, listener, new Handler(Looper.getMainLooper()))).start();
	}
}
