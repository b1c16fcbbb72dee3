/*
 * Follows sharing from a tapped page row to a sent post. JSHandler.get supplies the page text that
 * the detail's share button uses, and the first share choice opens AuthDialog, whose WebView loads
 * WeiboClient's authorize URL. Its client treats the callback URL as the end of sign-in: it closes
 * the dialog and starts an activity with that URL. ShareActivity then fills the editor, counts
 * what is left of 140 characters and sends. RequestParams and OAuthResponse are checked on their
 * own.
 */
package com.dalvetro.share.sina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvetro.DalvetroWeather.DetailActivity;
import com.dalvetro.DalvetroWeather.JSHandler;
import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.DalvetroWeather.R;
import com.dalvetro.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail's share button -> ShareDialog -> Weibo sign-in (stand-in) -> ShareActivity -> send. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

	/**
	 * The URL the sign-in WebView intercepts; it becomes the data of the started intent, which
	 * ShareActivity is built from.
	 */
	private static final String CALLBACK = "weiboandroidsdk://TimeLineActivity?oauth_verifier=v1";

	@Test
	public void shareButtonSignsInAndPostsThePageText() throws Exception {
		Activity detail = Robolectric.buildActivity(DetailActivity.class,
				TestSupport.tapRow(TestSupport.showList("上海", "101020100"), 0)).setup().get();
		// While JSHandler holds no page text, the share button shows nothing, so the latest dialog
		// is still the same object.
		new JSHandler().get(null);
		Dialog before = ShadowDialog.getLatestDialog();
		detail.findViewById(R.id.detailShare).performClick();
		assertSame(before, ShadowDialog.getLatestDialog());

		new JSHandler().get("上海有小雨");
		detail.findViewById(R.id.detailShare).performClick();
		// The first item of the share choices opens the sign-in dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AuthDialog auth = (AuthDialog) ShadowDialog.getLatestDialog();
		// The page loads asynchronously; once it has loaded, the URL must be the authorize URL
		// with wap display and a token.
		TestSupport.waitFor(() -> shadowOf(auth.webView).getLastLoadedUrl() != null);
		assertTrue(shadowOf(auth.webView).getLastLoadedUrl().startsWith(WeiboClient.authorizeUrl + "?display=wap2.0&oauth_token="));
		// Handling the callback returns true, dismisses the dialog and starts an activity whose
		// data is the callback URI.
		assertTrue(shadowOf(auth.webView).getWebViewClient().shouldOverrideUrlLoading(auth.webView, CALLBACK));
		assertFalse(auth.isShowing());
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(Uri.parse(CALLBACK), intent.getData());

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		String text = "上海有小雨" + detail.getString(R.string.detail_share_context);
		assertEquals(text, edit(share).getText().toString());
		// The editor starts with the page text plus the share suffix, and the counter shows 140
		// minus that length.
		assertEquals(String.valueOf(140 - text.length()), count(share));
		share.findViewById(R.id.btnSend).performClick();
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());

		// A fresh ShareActivity on the same intent refuses empty text with a prompt. After
		// handleAuthResult(null), sending asks the user to log in and the activity stays open.
		share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		edit(share).setText("");
		share.findViewById(R.id.btnSend).performClick();
		assertEquals("请输入分享内容", ShadowToast.getTextOfLatestToast());
		WeiboClient.getInstance().handleAuthResult(null);
		edit(share).setText("hi");
		share.findViewById(R.id.btnSend).performClick();
		assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());
	}

	/** The counter shows what is left of 140 characters, never less than 0; the editor takes 140 at most. */
	@Test
	public void counterShowsCharactersLeftOf140() {
		// With 150 characters preset, the editor keeps 140 and the counter shows 0. "abc" leaves
		// 137, and 141 characters are cut to 140.
		MyApplet.getInstance().setShareText(repeat(150));
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(CALLBACK))).setup().get();
		assertEquals("0", count(share));
		edit(share).setText("abc");
		assertEquals("137", count(share));
		edit(share).setText(repeat(141));
		assertEquals(140, edit(share).length());
		assertEquals("0", count(share));
	}

	@Test
	public void requestParamsKeepFirstPutOrderAndReplaceValues() {
		// Putting an existing key replaces its value in place, so source stays at index 0 and size
		// is 2. An index past the end yields "". Removing source moves status to index 0, and
		// indexOf gives -1 for the removed key.
		RequestParams params = new RequestParams();
		params.put("source", "s");
		params.put("status", "a");
		params.put("source", "t");
		assertEquals(2, params.size());
		assertEquals("source", params.getKeyAt(0));
		assertEquals("t", params.getValueAt(0));
		assertEquals("a", params.get("status"));
		assertEquals("", params.getKeyAt(2));
		params.remove("source");
		assertEquals(0, params.indexOf("status"));
		assertEquals(-1, params.indexOf("source"));
	}

	@Test
	public void oauthResponseTellsTokenFromTokenSecret() {
		// Fields are found by name in any order, and oauth_token_secret is never taken for
		// oauth_token, so a reply with only the secret has a null token.
		OAuthResponse both = new OAuthResponse("oauth_token_secret=sec&oauth_token=tok");
		assertEquals("tok", both.getToken());
		assertEquals("sec", both.getTokenSecret());
		OAuthResponse secretOnly = new OAuthResponse("oauth_token_secret=sec");
		assertNull(secretOnly.getToken());
		assertEquals("sec", secretOnly.getTokenSecret());
	}

	private static EditText edit(Activity a) {
		return (EditText) a.findViewById(R.id.etEdit);
	}

	private static String count(Activity a) {
		return ((TextView) a.findViewById(R.id.sina_text_number)).getText().toString();
	}

	/**
	 * A new char array holds only '\0', which replace turns into n copies of one CJK character.
	 */
	private static String repeat(int n) {
		return new String(new char[n]).replace('\0', '字');
	}
}
