package com.dalvetro.share;

import android.content.DialogInterface;

final class TargetClickListener implements DialogInterface.OnClickListener {

	private ShareDialog dialog = null;

	TargetClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		switch (which) {
		case 0:
			dialog.shareToWeibo();
			break;
		default:
			break;
		}
	}
}
