/*
 * Lets the user compose and post a Weibo status after authorization. onCreate takes the
 * oauth_verifier from the launch Uri and initializes the shared WeiboClient, and the editor is
 * then capped at 140 characters with a live remaining count. onClick posts the text to
 * statuses/update.json when the client holds a token, and the ShareCallback methods report the
 * result.
 */
package com.dalvetro.share.sina;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.DalvetroWeather.R;

/**
 * 
 * 新浪微博编写微博
 * 
 */
public class ShareActivity extends Activity implements View.OnClickListener, ShareCallback {

	private WeiboClient client = WeiboClient.getInstance();

	private Button sendButton;

	private EditText contentEdit;

	private TextView numberText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getData must be non-null here, so the activity needs a launch Uri; any error from
		// initialize is ignored.
		String verifier = getIntent().getData().getQueryParameter("oauth_verifier");
		client.setVerifier(verifier);
		try {
			client.initialize(this);
		} catch (Exception e) {
		}

		setContentView(R.layout.share_mblog_view);

		sendButton = (Button) findViewById(R.id.btnSend);
		contentEdit = (EditText) findViewById(R.id.etEdit);
		numberText = (TextView) findViewById(R.id.sina_text_number);

		sendButton.setOnClickListener(this);

		// The editor starts with the text to share when one is set, and empty otherwise.
		String text = MyApplet.getInstance().getShareText();
		if (!TextUtils.isEmpty(text)) {
			contentEdit.setText(text);
		}

		// Counts any prefilled text before the watcher is attached, so the label is correct from
		// the start.
		updateCharCount();
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
		contentEdit.addTextChangedListener(new CharCountWatcher(this));
	}

	final void updateCharCount() {
		int len = contentEdit.getText().toString().length();
		// Example: 25 characters gives 115; at 140 or more the label shows 0, never a negative
		// count.
		int remain = 140 - len;
		if (len >= 140) {
			numberText.setText(String.valueOf(0));
		} else {
			numberText.setText(String.valueOf(remain));
		}
	}

	@Override
	public final void onShareSuccess() {
		Toast.makeText(this, "分享成功！", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public final void onShareFailure() {
		WeiboClient.getInstance().handleAuthResult(null);
		Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		String text = contentEdit.getText().toString();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(this, "请输入分享内容", Toast.LENGTH_LONG).show();
		} else {
			switch (v.getId()) {
			case R.id.btnSend:
				WeiboClient weiboClient = WeiboClient.getInstance();
				try {
					if (!TextUtils.isEmpty(weiboClient.getAuthResponse().getToken())) {
						RequestParams params = new RequestParams();
						params.put("source", WeiboClient.sourceId);
						params.put("status", text);
						if (!TextUtils.isEmpty("")) {
							params.put("lon", "");
						}
						if (!TextUtils.isEmpty("")) {
							params.put("lat", "");
						}
						String url = WeiboClient.apiBaseUrl + "statuses/update.json";
						// run() is called directly rather than start(), so the request and its
						// callback execute on this thread before onClick returns.
						new RequestThread(new ClientHolder(weiboClient), this, url, params, "POST", this)
								.run();
					} else {
						// Without a token nothing is sent; handleAuthResult is passed null and the
						// user is asked to log in.
						WeiboClient.getInstance().handleAuthResult(null);
						Toast.makeText(this, "请登录！", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		}
	}

}
