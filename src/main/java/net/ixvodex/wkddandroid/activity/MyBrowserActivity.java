package net.ixvodex.wkddandroid.activity;

import android.os.Bundle;
import android.webkit.WebView;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;

/**
 * An in-app browser showing the company server's page; links open in place.
 */
public class MyBrowserActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_browser);
        findViewById(R.id.back_btn).setOnClickListener(new BrowserCloseListener(this));
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.loadUrl(WKDDApplication.loginStepTwo_part);
    }
}
