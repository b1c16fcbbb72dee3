package com.dalvetro.DalvetroWeather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvetro.data.CitySettings;
import com.dalvetro.cache.FeedbackRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.ResultListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: FeedBackActivity
 * @Description: 用户反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, ResultListener {

	private FeedbackRequest feedbackService = new FeedbackRequest();

	private EditText adviceInput = null;
	private EditText contactInput = null;

	/**
	 * Only all-digit input shorter than 12 characters is tested: a leading 1, then 3x, 59, 58, 88
	 * or 89, then 8 digits. For example, 13812345678 passes. An empty string fails the pattern.
	 */
	private boolean isPhoneNumber(String text) {
		boolean matches = false;
		try {
			if (isDigitsOnly(text) && text.length() < 12) {
				String rgx = "^[1]([3][0-9]{1}|59|58|88|89)[0-9]{8}$";
				Pattern p = Pattern.compile(rgx);
				Matcher m = p.matcher(text);
				matches = m.matches();
			}
		} catch (Exception e) {
		}
		return matches;
	}

	private boolean isEmail(String text) {
		boolean matches = false;
		try {
			// The empty string counts as digits only, so it is never taken as an email.
			if (!isDigitsOnly(text)) {
				String rgx = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
				Pattern p = Pattern.compile(rgx);
				Matcher m = p.matcher(text);
				matches = m.matches();
			}
		} catch (Exception e) {
		}
		return matches;
	}

	private static boolean isDigitsOnly(String text) {
		try {
			// The star also matches the empty string, so "" returns true.
			String rgx = "[0-9]*";
			Pattern p = Pattern.compile(rgx);
			Matcher m = p.matcher(text);
			if (m.matches()) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	@Override
	public final void onResult(int tag, ApiResponse response) {
		// 5: 反馈请求
		if (tag == 5) {
			if (response == null || !response.isOk()) {
				Toast.makeText(this, R.string.feedback_submitErr,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, R.string.feedback_thanks, Toast.LENGTH_LONG).show();
				// The screen closes only on success, so the user can resubmit after an error.
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feed_btnSubmit) {
			String txt = adviceInput.getText().toString();
			String contact = contactInput.getText().toString();
			
			// Check order matters. If both fields are empty, noText is shown. A contact that is
			// neither phone nor email, including an empty one, gets notMatch. Only then is an
			// empty advice reported.
			if (txt.length() <= 0 && contact.length() <= 0) {
				Toast.makeText(this, R.string.feedback_noText,
						Toast.LENGTH_SHORT).show();
			} else if (!isPhoneNumber(contact) && !isEmail(contact)) {
				Toast.makeText(this,
						R.string.feedback_notMatch, Toast.LENGTH_SHORT).show();
			} else if (txt.length() > 0) {
				feedbackService.write(txt, contact, CitySettings.getInstance().getCity());
				// Type 5 lets onResult recognise this reply.
				feedbackService.send("http://mobileapp.weatherapp.example/WeatherServer/FeedBack?output=zejson",
						5, this);
			} else {
				Toast.makeText(this,
						R.string.feedback_no_content, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = LayoutInflater.from(this).inflate(R.layout.feedback,
				null, false);
		this.getContentLayout().addView(contentView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		findViewById(R.id.feed_btnSubmit).setOnClickListener(this);

		adviceInput = (EditText) findViewById(R.id.feed_txtAdvice);
		contactInput = (EditText) findViewById(R.id.feed_txtNumber);
	}

}
