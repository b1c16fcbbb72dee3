package com.dalvetro.request;

// hands a SendTask's reply to its listener on the main thread
final class ReplyTask implements Runnable {

	private final SendTask task;

	ReplyTask(SendTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.listener != null) {
			task.listener.onResult(task.tag, task.response);
		}
	}
}
