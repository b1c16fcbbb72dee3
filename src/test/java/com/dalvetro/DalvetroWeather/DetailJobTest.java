/*
 * Exercises the detail screen opened by a tap on a main-list row, and the in-app browser that its
 * links open, using the list that TestSupport.showList fetches for one city. Tests build
 * DetailActivity from the intent the row tap returns, find the page on show as the first child of
 * the detail frame, and drive its WebView through the clients the shadow captured. Page visits and
 * time on a page are read from the ClickCounter singleton before and after, so the checks compare
 * differences rather than totals. Helpers cover arrow visibility, JS dialog buttons, horizontal
 * swipes and WebView history.
 */
package com.dalvetro.DalvetroWeather;

import static android.os.Looper.getMainLooper;
import static com.dalvetro.TestSupport.showList;
import static com.dalvetro.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;

import com.dalvetro.TestSupport;
import com.dalvetro.stats.ClickCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Detail and browser, from a tap on a row of the main list (北京: bj-1 with two pictures, bj-2 empty). */
@RunWith(RobolectricTestRunner.class)
public class DetailJobTest {

	/**
	 * A page link that the detail screen hands to the browser screen instead of loading it in
	 * place.
	 */
	private static final String MORE = "http://mobileapp.weather.example/more.html";

	@Test
	public void rowOpensPageWithGalleryPreviewLinksScriptDialogsAndBack() throws Exception {
		ListView list = showList("北京", "101010100");
		// Row 1 (the empty bj-2 entry) returns no intent, so only row 0 opens a detail screen.
		assertNull(tapRow(list, 1));
		// Read before opening, so the last line can expect exactly one more visit once the
		// activity is destroyed.
		long calls = count(ClickCounter.getInstance().getPageCalls(), "bj-1");
		ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class, tapRow(list, 0)).setup();
		DetailActivity a = c.get();
		DetailView v = page(a);
		WebView web = (WebView) v.findViewById(R.id.detail_webView);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("北京今日出行"));
		Gallery gallery = (Gallery) v.findViewById(R.id.detail_gallery);
		assertEquals(2, gallery.getCount());
		// With two pictures and the first selected, only the right arrow shows; selecting the last
		// picture swaps them.
		arrows(v, View.INVISIBLE, View.VISIBLE);
		gallery.setSelection(1);
		arrows(v, View.VISIBLE, View.INVISIBLE);

		// Tapping a picture opens the preview dialog after a delay; tapping the preview image
		// closes it again.
		gallery.performItemClick(null, 1, 1);
		TestSupport.waitFor(() -> v.previewDialog.isShowing());
		v.previewImage.performClick();
		assertFalse(v.previewDialog.isShowing());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// This image link is expected to fail and report it with a toast instead of navigating.
		client.shouldOverrideUrlLoading(web, "http://mobileapp.weather.example/WeatherServer/images/none.png");
		TestSupport.waitFor(() -> "操作失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		// A page link does not load here; it starts the browser screen with the address in the
		// webviewurl extra.
		client.shouldOverrideUrlLoading(web, MORE);
		assertEquals(MORE, shadowOf(a).getNextStartedActivity().getStringExtra("webviewurl"));

		List<String> answers = new ArrayList<>();
		// Records what each JS dialog returns to the page: the typed text for a prompt, otherwise
		// String.valueOf of getResult; the cancelled confirm is checked through its shadow instead
		// of this list.
		JsResult.ResultReceiver page = r -> answers.add(r instanceof JsPromptResult
				? ((JsPromptResult) r).getStringResult() : String.valueOf(r.getResult()));
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		chrome.onJsAlert(web, MORE, "a", new JsResult(page));
		// Each dialog opens in turn, and answer clicks a button on the latest one and runs the
		// looper, so the result reaches the page before the next dialog is raised.
		answer(AlertDialog.BUTTON_POSITIVE);
		JsResult confirm = new JsResult(page);
		chrome.onJsConfirm(web, MORE, "c", confirm);
		answer(AlertDialog.BUTTON_NEGATIVE);
		chrome.onJsPrompt(web, MORE, "p", "def", new JsPromptResult(page));
		// The prompt's field starts out holding the default text the page passed in.
		EditText edit = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.EditText_PROM);
		assertEquals("def", edit.getText().toString());
		edit.setText("typed");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("true", "typed"), answers);
		assertTrue(shadowOf(confirm).wasCancelled());

		// Back is consumed and leads to MainActivity by starting it, not only by finishing.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The visit is counted only on teardown, which is why the difference is checked after
		// destroy.
		c.pause().stop().destroy();
		assertEquals(calls + 1, count(ClickCounter.getInstance().getPageCalls(), "bj-1"));
	}

	/** Swipes stay within the list; the time on the page shown is counted when the screen pauses. */
	@Test
	public void swipesPageWithinTheListAndLogsPages() throws Exception {
		// Milliseconds already logged for bj-1; the last check expects at least 2000 more.
		long before = count(ClickCounter.getInstance().getPageTimes(), "bj-1");
		ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class,
				tapRow(showList("北京", "101010100"), 0)).setup();
		DetailActivity a = c.get();
		DetailView first = page(a);
		// Swiping right on the first page keeps the same page view, since there is nothing before
		// position 0.
		swipe(first, 100, 300);
		assertSame(first, page(a));
		// Swiping left puts a new page at position 1; its empty entry loads no HTML and hides the
		// gallery, and as the last page it hides the right arrow.
		swipe(first, 300, 100);
		DetailView second = page(a);
		assertEquals(1, second.position);
		assertNull(shadowOf((WebView) second.findViewById(R.id.detail_webView)).getLastLoadDataWithBaseURL());
		assertEquals(View.GONE, second.findViewById(R.id.detail_gallery).getVisibility());
		assertEquals(View.GONE, second.rightArrow.getVisibility());
		// Another left swipe at the end changes nothing; swiping right builds position 0 again.
		swipe(second, 300, 100);
		assertSame(second, page(a));
		swipe(second, 100, 300);
		assertEquals(0, page(a).position);
		// Advancing the clock two seconds before pause is what lets the logged time for bj-1 grow
		// by 2000 ms or more.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		c.pause();
		assertTrue(count(ClickCounter.getInstance().getPageTimes(), "bj-1") >= before + 2000);
	}

	@Test
	public void linkOpensBrowserWhoseButtonsFollowItsHistory() throws Exception {
		DetailActivity a = open(showList("北京", "101010100"));
		WebView detail = (WebView) page(a).findViewById(R.id.detail_webView);
		// The detail WebView's client turns the link into the intent that builds WebViewActivity.
		shadowOf(detail).getWebViewClient().shouldOverrideUrlLoading(detail, MORE);
		WebViewActivity b = Robolectric.buildActivity(WebViewActivity.class, shadowOf(a).getNextStartedActivity())
				.setup().get();
		ShadowWebView web = shadowOf(b.webView);
		assertEquals(MORE, web.getLastLoadedUrl());
		// The first page, with no history behind or ahead, shows both disabled icons and hides the
		// loading view.
		loaded(b, MORE, R.drawable.cannot_back, R.drawable.cannot_forward);
		assertEquals(View.GONE, b.loadingView.getVisibility());
		String next = "http://mobileapp.weather.example/next.html";
		// Inside the browser a link loads in the same WebView instead of starting another screen.
		web.getWebViewClient().shouldOverrideUrlLoading(b.webView, next);
		assertEquals(next, web.getLastLoadedUrl());
		loaded(b, next, R.drawable.can_back, R.drawable.cannot_forward);
		// Back and forward move through the shadow history; loaded with null then replays
		// onPageFinished without adding an entry, so the icons follow the new position.
		b.backButton.performClick();
		loaded(b, null, R.drawable.cannot_back, R.drawable.can_forward);
		b.forwardButton.performClick();
		loaded(b, null, R.drawable.can_back, R.drawable.cannot_forward);
		assertEquals(next, b.webView.getUrl());
		// Refresh shows the loading view again and loads the current address once more.
		b.findViewById(R.id.webview_refresh).performClick();
		assertEquals(View.VISIBLE, b.loadingView.getVisibility());
		assertEquals(next, web.getLastLoadedUrl());

		// Without a webviewurl extra the browser loads nothing.
		assertNull(shadowOf(Robolectric.buildActivity(WebViewActivity.class).setup().get().webView).getLastLoadedUrl());
	}

	/** What the WebView does after a page: history (for a new one), then onPageFinished; the icons follow. */
	private static void loaded(WebViewActivity b, String newUrl, int back, int forward) {
		// A null newUrl marks a back or forward move, whose entry is already in history; pushing
		// it again would lengthen the history and change the icons.
		if (newUrl != null) {
			shadowOf(b.webView).pushEntryToHistory(newUrl);
		}
		shadowOf(b.webView).getWebViewClient().onPageFinished(b.webView, b.webView.getUrl());
		// Each button's background is identified by the drawable resource it was made from.
		assertEquals(back, shadowOf(b.backButton.getBackground()).getCreatedFromResId());
		assertEquals(forward, shadowOf(b.forwardButton.getBackground()).getCreatedFromResId());
	}

	private static DetailActivity open(ListView list) {
		Intent intent = tapRow(list, 0);
		// Row 0 must carry position 0, the index the detail screen opens at.
		assertEquals(0, intent.getIntExtra("position", -1));
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	private static DetailView page(DetailActivity a) {
		// The current page is always child 0 of the detail frame; a swipe can swap it, so callers
		// fetch it again after each swipe.
		return (DetailView) ((ViewGroup) a.findViewById(R.id.detail_FrameLayout)).getChildAt(0);
	}

	private static void arrows(DetailView v, int left, int right) {
		// Arrow visibility changes in a posted step, so the looper runs before the arrows are
		// read.
		shadowOf(getMainLooper()).idle();
		assertEquals(left, v.leftArrow.getVisibility());
		assertEquals(right, v.rightArrow.getVisibility());
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static void swipe(DetailView v, float fromX, float toX) {
		// Touches land 10 pixels below the bottom of grallery_relativelayout, outside it; x going
		// from 300 to 100 turns to the next page and from 100 to 300 to the one before.
		float y = v.findViewById(R.id.grallery_relativelayout).getBottom() + 10;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0));
	}

	private static long count(Map<String, Long> counts, String page) {
		// A page never counted reads as 0, so the differences also hold for a fresh counter.
		return counts.getOrDefault(page, 0L);
	}
}
