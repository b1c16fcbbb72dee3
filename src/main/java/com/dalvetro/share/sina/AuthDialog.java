/*
 * Shows a borderless dialog whose WebView runs the Sina Weibo OAuth authorization page. onCreate
 * builds the WebView, sizes the window from fixed dp dimensions, then starts an AuthUrlTask that
 * reads the key, secret, context and listener back from this dialog's package-visible fields and
 * loads the authorize URL into webView. The progress dialog is created after the task starts, so
 * the task checks it for null before dismissing it.
 */
package com.dalvetro.share.sina;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 对话框认证
 * 
 */
public final class AuthDialog extends Dialog {
	private static final float[] landscapeSize = new float[] { 460, 260 };

	private static final float[] portraitSize = new float[] { 280, 420 };

	ProgressDialog progressDialog;

	WebView webView;

	private LinearLayout layout;

	private AuthUrlTask authTask = null;

	Context context;

	AuthListener listener;

	String consumerKey;

	String consumerSecret;

	public AuthDialog(final Context context, final AuthListener listener, final String key,
			final String secret) {
		super(context);

		this.context = context;
		this.listener = listener;
		this.consumerKey = key;
		this.consumerSecret = secret;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setWebViewClient(new AuthWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		ZoomDensity density = ZoomDensity.MEDIUM;
		DisplayMetrics metric = context.getResources().getDisplayMetrics();

		// High-density screens zoom out (FAR) and low-density screens zoom in (CLOSE); medium and
		// any other density, such as extra-high, fall through to MEDIUM.
		switch (metric.densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			density = ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_LOW:
			density = ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
		default:
			density = ZoomDensity.MEDIUM;
		}

		webView.getSettings().setDefaultZoom(density);

		layout.addView(webView, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// A square or wider display counts as landscape; dims are dp turned into pixels with + 0.5
		// rounding, e.g. portrait at density 1.5 gives 280 * 1.5 + 0.5 = 420.5, truncated to 420
		// px wide, and 630 px tall.
		float[] dims = display.getWidth() < display.getHeight() ? portraitSize : landscapeSize;
		setContentView(layout, new FrameLayout.LayoutParams(
				(int) (dims[0] * scale + 0.5f), 
				(int) (dims[1] * scale + 0.5f)));
		authTask = new AuthUrlTask(this);
		authTask.execute();

		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");
		progressDialog.setOnCancelListener(new DismissOnCancelListener(this));
	}

	// dismiss the frame when user hit "Back" button
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back stops any page load and closes both dialogs, then still passes the event on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null) {
				webView.stopLoading();
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			dismiss();
			cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final void onStop() {
		super.onStop();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no URL is loaded
		// into the stopped dialog.
		if (null != authTask) {
			authTask.cancel(true);
			authTask = null;
		}
	}
}
