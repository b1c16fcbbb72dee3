/*
 * Builds a launch intent for SplashActivity and sends it inside the launcher's install-shortcut
 * broadcast, using the name and icon given at construction.
 */
package com.dalvetro.util;

import android.content.Context;
import android.content.Intent;

import com.dalvetro.DalvetroWeather.SplashActivity;

/**
 * Asks the launcher for a home screen shortcut that starts SplashActivity.
 */
public final class ShortcutCreator {

	private final Context context;
	private final String name;
	private final int iconRes;

	public ShortcutCreator(Context context, String name, int iconRes) {
		this.context = context;
		this.name = name;
		this.iconRes = iconRes;
	}

	public final void createShortcut() {
		// ACTION_MAIN with the LAUNCHER category makes the shortcut start the app the same way its
		// launcher icon does.
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(context, SplashActivity.class);

		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// The launcher would otherwise add a second shortcut of the same name.
		shortcut.putExtra("duplicate", false);
		// Only a launcher that listens for this broadcast acts on it, and sendBroadcast reports
		// nothing back about whether the shortcut was made.
		context.sendBroadcast(shortcut);
	}
}
