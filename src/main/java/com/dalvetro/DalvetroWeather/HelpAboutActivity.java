package com.dalvetro.DalvetroWeather;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @ClassName: HelpAboutActivity 
 * @Description: 帮助或关于的信息界面
 */
public class HelpAboutActivity extends BaseActivity
{
	
	private LinearLayout container;
	private TextView titleView;
	private WebView webView;
	
	private WebViewClient webClient = new HelpWebViewClient(this); 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		container = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.help_about, null);

		this.getContentLayout().addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        titleView = (TextView)container.findViewById(R.id.help_about_title);
        webView = (WebView)container.findViewById(R.id.help_about_content);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(webClient);
        // Transparent, so the layout background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        
        // Extras are expected to be set by the caller, with "help" or "about" true.
        Bundle bundle = this.getIntent().getExtras();
        
        String url = null;
        // Help wins if both flags are set. If neither is set, no page loads and the title keeps
        // its layout text.
        if (bundle.getBoolean("help"))
        {
        	titleView.setText(getResources().getString(R.string.help));
        	url = "file:///android_asset/help.html";
        }
        else if (bundle.getBoolean("about"))
        {
        	titleView.setText(getResources().getString(R.string.about));
        	url = "file:///android_asset/about.html";
        }
        
        if (url != null)
        {
        	 webView.loadUrl(url);
        }
       
        webView.requestFocus();
        webView.requestFocusFromTouch();
	}

}
