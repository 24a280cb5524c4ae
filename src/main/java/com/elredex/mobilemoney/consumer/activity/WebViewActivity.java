package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elredex.mobilemoney.consumer.R;

/**
 * Shows one web page inside the app. The page comes from the "url" extra and the toolbar title
 * from the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_activity);

        setupToolbar(getIntent().getStringExtra("title"));

        setupBackButton();

        initUI();
    }

    private void initUI() {
        webView = (WebView) findViewById(R.id.web_view);
        // Links followed from the page open in this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
