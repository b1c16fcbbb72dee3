/*
 * Disables the main screen's weather list while the panel content is shown, and enables it again
 * when the content is hidden.
 */
package com.dalvetro.DalvetroWeather;

import com.dalvetro.comp.PanelListener;

final class PanelStateListener implements PanelListener {

	private MainActivity activity = null;

	PanelStateListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpen() {
		activity.weatherList.setEnabled(false);
	}

	@Override
	public final void onClose() {
		activity.weatherList.setEnabled(true);
	}
}
