package com.dalvetro.logging;

import android.os.Looper;
import android.widget.Toast;

/**
 * UncaughtException报错Toast显示线程.
 * 
 */
final class CrashToastThread extends Thread {
	private CrashHandler handler;
	private final String errorMessage;
	
	/**
	 * 构造函数.
	 *
	 * @param ch 提供 Context 的 CrashHandler
	 * @param errMsg 错误信息
	 */
	CrashToastThread(final CrashHandler ch, final String errMsg) {
		handler = ch;
		errorMessage = errMsg;
	}

	@Override
	public final void run() {
		// Toast needs a Looper on this thread; loop() keeps it alive until the process exits.
		Looper.prepare();
		// A null message shows as "Error:null".
		Toast.makeText(handler.context, "Error:" + errorMessage, Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
