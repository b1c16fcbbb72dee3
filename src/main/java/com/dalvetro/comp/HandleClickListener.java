/*
 * Set on a Panel's handle. Each tap calls Panel.toggle.
 */
package com.dalvetro.comp;

import android.view.View;

final class HandleClickListener implements View.OnClickListener {

	private Panel panel = null;

	HandleClickListener(Panel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		panel.toggle();
	}
}
