/*
 * Shows one web page in a WebView. The URL comes from the webviewurl extra, JavaScript and
 * built-in zoom are turned on, and the loading view starts out visible. Refresh, back and forward
 * buttons each get their own listener. updateNavigationButtons sets the back and forward icons
 * from the WebView's history.
 */
package com.dalvetro.DalvetroWeather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.dalvetro.util.EmptyUtil;

public class WebViewActivity extends BaseActivity {

    WebView webView;
    View loadingView;
    private ImageButton refreshButton;
    ImageButton backButton;
    ImageButton forwardButton;

    String url = null;

    private WebChromeClient chromeClient = new PageChromeClient(this);
    private WebViewClient viewClient = new PageWebViewClient(this);

    /**
     * Each button shows its enabled icon only when the WebView can move in that direction, and the
     * disabled icon otherwise.
     */
    static void updateNavigationButtons(WebViewActivity activity) {
        if (activity.webView.canGoBack()) {
            activity.backButton.setBackgroundResource(R.drawable.can_back);
        } else {
            activity.backButton.setBackgroundResource(R.drawable.cannot_back);
        }
        if (activity.webView.canGoForward()) {
            activity.forwardButton.setBackgroundResource(R.drawable.can_forward);
        } else {
            activity.forwardButton.setBackgroundResource(R.drawable.cannot_forward);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = this.getIntent().getExtras();
        // With no extras, url stays null; nothing is loaded below, but the screen is still built.
        if (extras != null) {
            url = extras.getString("webviewurl");
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.webview, null);
        getContentLayout().addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        loadingView = findViewById(R.id.webview_loading);
        // Made visible before any page load starts.
        loadingView.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.webview_webview);
        webView.requestFocus();
        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        // A null or empty URL skips loading and leaves the WebView blank.
        if (!EmptyUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }

        refreshButton = (ImageButton) findViewById(R.id.webview_refresh);
        backButton = (ImageButton) findViewById(R.id.webview_back);
        forwardButton = (ImageButton) findViewById(R.id.webview_forward);

        refreshButton.setOnClickListener(new RetryClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));

    }

}
