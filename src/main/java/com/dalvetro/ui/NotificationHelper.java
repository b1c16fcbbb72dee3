/*
 * Posts notifications under one id fixed per helper, so each new notification from the same helper
 * replaces the last one. showActivityNotification wraps an intent for an activity, with optional
 * extras, into a PendingIntent and passes it to showNotification, which builds the notification
 * and posts it.
 */
package com.dalvetro.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvetro.DalvetroWeather.R;

/**
 * 消息提示框工具类
 */
public final class NotificationHelper {

	private int notificationId = 0;
	private Context context;
	private NotificationManager manager;

	public NotificationHelper(Context context, int notificationId) {
		this.manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.context = context;
		this.notificationId = notificationId;
	}

	/**
	 * 显示点击后打开指定Activity的通知（使用应用图标）
	 * 
	 * @param iconId
	 * @param title
	 * @param summary
	 * @param activity
	 * @param configBundle
	 */
	public final void showActivityNotification(int iconId, CharSequence title,
			CharSequence summary, Class activity, Bundle configBundle) {
		Intent intent = new Intent(context, activity);
		if (configBundle != null) {
			intent.putExtras(configBundle);
		}
		// FLAG_UPDATE_CURRENT with request code 0 means an existing matching PendingIntent keeps
		// its identity but takes this intent's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The icon shown here is R.drawable.icon.
		showNotification(pendingIntent, R.drawable.icon, title, summary);
	}

	/**
	 * 显示点击后触发PendingIntent的通知
	 * 
	 * @param pendingIntent
	 * @param iconId
	 * @param title
	 * @param summary
	 */
	public final void showNotification(PendingIntent pendingIntent,
			int iconId, CharSequence title, CharSequence summary) {
		Notification notification = new Notification(iconId, summary,
				System.currentTimeMillis());
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(this.context, title,
				summary, pendingIntent);
		// A new notification replaces the one currently shown under the same id.
		manager.notify(this.notificationId, notification);
	}
}
