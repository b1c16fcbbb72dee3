/*
 * Shows one cached Page on a detail screen: its HTML goes in a WebView, its items go in a
 * horizontal Gallery with arrow images, and a full-size loading layer covers both. The constructor
 * reads the page at the given position from MyApplet's stack cache, starts a PageCallRunnable on
 * its own thread and posts a delayed message to its Handler. dispatchTouchEvent watches touches
 * outside the gallery and reports them as swipes to the SwipeListener, which must be set before
 * the first swipe. Several fields are package-visible so that ImageLoadTask and the listener
 * classes can reach them.
 */
package com.dalvetro.DalvetroWeather;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalvetro.adapter.GalleryAdapter;
import com.dalvetro.model.Page;
import com.dalvetro.stats.CallLogger;
import com.dalvetro.stats.PageLogger;
import com.dalvetro.util.EmptyUtil;

public final class DetailView extends FrameLayout {

	private Gallery gallery = null;
	ImageView leftArrow;
	ImageView rightArrow;
	int galleryPosition = 0;
	private WebView webView = null;
	private ScrollView scrollView = null;
	View loadingView = null;
	Dialog previewDialog;
	ImageView previewImage;
	Activity activity = null;
	int position = 0;
	CallLogger callLogger = null;
	private PageLogger pageLogger = null;
	private SwipeListener swipeListener = null;
	private ViewGroup galleryContainer = null;
	/**
	 * The touch-down point and whether it fell outside the gallery container are kept from
	 * ACTION_DOWN until ACTION_UP.
	 */
	private float startX = 0;
	private float startY = 0;
	private boolean outside = false;
	/**
	 * One rectangle is reused for every hit test, so no object is allocated per touch event.
	 */
	private Rect galleryRect = new Rect();
	private Handler handler = new HideProgressHandler(this);
	/**
	 * The progress dialog of the image preview; ImageLoadTask dismisses it and dismissLoading
	 * clears it.
	 */
	ProgressDialog loadingDialog = null;
	private WebChromeClient clientChrome = new DialogChromeClient(this);
	private WebViewClient client = new PageLoadClient(this);

	/**
	 * position indexes MyApplet's stack cache. If it is past the end, the view is still built, but
	 * no content or gallery items load.
	 */
	public DetailView(Activity activity, int position) {
		super(activity);
		this.activity = activity;
		this.position = position;
		callLogger = new CallLogger(this.activity);
		pageLogger = new PageLogger();
		// main center
		scrollView = (ScrollView) LayoutInflater.from(this.activity).inflate(
				R.layout.detail_main_center, null);
		// Children draw in the order they are added, so the loading view added next sits on top of
		// this scroll view.
		addView(scrollView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// loading view
		loadingView = LayoutInflater.from(this.activity).inflate(
				R.layout.detail_full_loading, null);
		addView(loadingView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		loadingView.setVisibility(View.VISIBLE);
		// text
		webView = (WebView) findViewById(R.id.detail_webView);
		webView.setWebViewClient(client);
		webView.setWebChromeClient(clientChrome);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setSupportZoom(true);
		// Cached resources are used whatever their age, and the network is used only on a cache
		// miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 为了在javascript中访问本地对象
		webView.addJavascriptInterface(new JSHandler(), "handler");
		// gallery
		gallery = (Gallery) findViewById(R.id.detail_gallery);
		leftArrow = (ImageView) findViewById(R.id.detail_left_arrow);
		rightArrow = (ImageView) findViewById(R.id.detail_right_arrow);
		GalleryAdapter adapter = new GalleryAdapter(this.activity);
		gallery.setSpacing(getResources().getDimensionPixelSize(
				R.dimen.detail_gallery_spacing));
		gallery.setAdapter(adapter);
		// The selection and click listeners share this adapter, so they see the items added below.
		gallery.setOnItemSelectedListener(new ArrowVisibilityListener(this,
				adapter));
		gallery.setOnItemClickListener(new ItemClickListener(this, adapter));
		galleryContainer = (ViewGroup) findViewById(R.id.grallery_relativelayout);

		// Example: position 5 with 5 cached pages skips all page loading.
		if (this.position < MyApplet.getStackCache().getCount()) {
			Page page = MyApplet.getStackCache().getItemAt(this.position);
			if (!EmptyUtil.isEmpty(page.content)) {
				// Relative image paths in the HTML resolve against the images folder in the app's
				// assets.
				webView.loadDataWithBaseURL("file:///android_asset/images/",
						page.content, "text/html", "UTF-8", null);
			}
			adapter.addItems(page.parseItems());
			// The item count sets the layout: 0 hides the gallery and both arrows, 1 or 2 keep the
			// default selection, and more than 2 preselect index 1.
			int size = gallery.getAdapter().getCount();
			if (size == 0) {
				gallery.setVisibility(View.GONE);
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
			} else if (size > 2) {
				// 强制选中第2个item,保证一开始可以向切换左右切换
				gallery.setSelection(1);
			}
			// The runnable runs on a plain thread, not the UI thread.
			new Thread(new PageCallRunnable(this, page)).start();
			webView.requestFocus();
			webView.requestFocusFromTouch();
		}
		// This runs even when position is out of range: message 0 is sent to the handler after
		// 1000 ms.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	// download the picture and show it in a full screen dialog
	final void showImagePreview(String url) {
		// The progress dialog shows first. The preview dialog is built below, but only
		// ImageLoadTask shows it, after the bitmap decodes.
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage("加载中...");
		loadingDialog.show();
		previewImage = new ImageView(activity);
		previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The task starts before previewDialog is assigned. This works because onPostExecute runs
		// on a later UI-thread turn, after this method has returned.
		new ImageLoadTask(this).execute(url);
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		layout.addView(previewImage, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		previewDialog = new Dialog(activity, R.style.pic_dialog);
		previewDialog.setContentView(layout, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// A touch outside the image closes the preview, and a tap on the image goes to
		// PreviewClickListener.
		previewDialog.setCanceledOnTouchOutside(true);
		previewImage.setOnClickListener(new PreviewClickListener(this));
	}

	// open the url in WebViewActivity
	final void openWebPage(String url) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		Bundle bundle = new Bundle();
		// The URL travels in the intent extras under the key webviewurl.
		bundle.putString("webviewurl", url);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	public final void dismissLoading() {
		// After a successful dismiss the field is cleared, so a second call does nothing.
		if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
				loadingDialog = null;
			} catch (Exception e) {
			}
		}
	}

	public final void setSwipeListener(final SwipeListener swipeListener) {
		this.swipeListener = swipeListener;
	}

	public final void markPageStart() {
		pageLogger.markStart();
	}

	public final void logPageTime() {
		// Pairs with markPageStart: the current page's id goes to pageLogger, and nothing is
		// logged if the cache returns null for this position.
		Page current = MyApplet.getStackCache().getItemAt(position);
		if (current != null) {
			pageLogger.logPage(current.pageId);
		}
	}

	public final boolean goBackIfPossible() {
		// Returns true after stepping the web history back and false when there is no earlier
		// entry, so a caller can fall back to its own back handling.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			outside = false;
			startX = ev.getX();
			startY = ev.getY();
			// The scroll offset is added so the touch point can be compared with the gallery
			// container's hit rectangle.
			int downX = (int) (startX + scrollView.getScrollX());
			int downY = (int) (startY + scrollView.getScrollY());
			galleryContainer.getHitRect(galleryRect);
			if (!galleryRect.contains(downX, downY)) {
				outside = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			int upX = (int) (ev.getX() + scrollView.getScrollX());
			int upY = (int) (ev.getY() + scrollView.getScrollY());
			galleryContainer.getHitRect(galleryRect);
			// A swipe counts only if both down and up fall outside the gallery and the horizontal
			// move is over 100 and larger than the vertical move. Example: down at x 300 and up at
			// x 150 with 20 vertical gives deltaX 150, which calls onNext; the same move to the
			// right calls onPrevious.
			if (outside && !galleryRect.contains(upX, upY)) {
				final float deltaX = Math.abs(ev.getX() - startX);
				final float deltaY = Math.abs(startY - ev.getY());
				if (deltaX > 100F && deltaX > deltaY) {
					if (ev.getX() < startX) {
						swipeListener.onNext();
					} else if (ev.getX() > startX) {
						swipeListener.onPrevious();
					}
				}
			}
			break;
		}
		// The event is always passed on, so swipe detection never blocks scrolling, taps or
		// gallery gestures.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected final void onDetachedFromWindow() {
		// Pending calls are flushed when the view leaves the window; an exception while cancelling
		// the adapter's loads is caught so super still runs.
		callLogger.flushCalls();
		try {
			((GalleryAdapter) gallery.getAdapter()).cancelLoads();
		} catch (Exception e) {
		}
		super.onDetachedFromWindow();
	}
}
